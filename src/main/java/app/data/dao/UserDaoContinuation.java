/*
 * Holds the suspended state of UserDaoTransactions.clearAll: its resume label, the value it
 * resumes with and the UserDao it works on.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserDaoContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public UserDao userDao;

    public UserDaoContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters clearAll with null for the DAO and this
        // object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return UserDaoTransactions.clearAll(null, this);
    }
}
