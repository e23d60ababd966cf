package app.api;

import com.jalrorix.securemessagingplus.data.network.response.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a data payload with an ErrorResponse. Either field may be null, and equality compares both
 * fields.
 */
public final class SimpleResponse<T> {
    public final Object data;
    public final ErrorResponse error;

    public SimpleResponse(Object obj, ErrorResponse errorResponse) {
        this.data = obj;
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
        return Intrinsics.areEqual(this.data, simpleResponse.data) && Intrinsics.areEqual(this.error, simpleResponse.error);
    }

    @Override
    public int hashCode() {
        Object obj = this.data;
        int i = 0;
        // A null field hashes as 0, so hash = 31 * data hash + error hash. For example, data hash
        // 2 with no error gives 62.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        ErrorResponse errorResponse = this.error;
        if (errorResponse != null) {
            i = errorResponse.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SimpleResponse(data=");
        sb.append(this.data);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(')');
        return sb.toString();
    }
}
