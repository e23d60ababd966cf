/*
 * Carries a success payload and an ErrorResponse as a value compared, hashed and printed by both
 * fields.
 */
package app.api;

import com.jalrorix.securemessagingplus.data.network.response.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleResponse<T> {
    public final T success;
    public final ErrorResponse error;

    /**
     * Either argument may be null; equals, hashCode and toString all accept null fields.
     */
    public SimpleResponse(T obj, ErrorResponse errorResponse) {
        this.success = obj;
        this.error = errorResponse;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleResponse)) {
            return false;
        }
        SimpleResponse simpleResponse = (SimpleResponse) obj;
        return Intrinsics.areEqual(this.success, simpleResponse.success) && Intrinsics.areEqual(this.error, simpleResponse.error);
    }

    @Override
    public int hashCode() {
        Object success = this.success;
        int errorHash = 0;
        // Hash is 31 times the success hash plus the error hash, nulls counting as 0; a success
        // hashing to 2 with a null error gives 62.
        int hashCode = (success == null ? 0 : success.hashCode()) * 31;
        ErrorResponse errorResponse = this.error;
        if (errorResponse != null) {
            errorHash = errorResponse.hashCode();
        }
        return hashCode + errorHash;
    }

    @Override
    public String toString() {
        // The success value is labelled data in the text.
        StringBuilder sb = new StringBuilder("SimpleResponse(data=");
        sb.append(this.success);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(')');
        return sb.toString();
    }
}
