/*
 * Wraps a UserDao so its clearAll can be passed as a one-argument function taking the
 * continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class UserDaoSuspendFunction implements Function1 {
    public final UserDao userDao;

    public UserDaoSuspendFunction(UserDao userDao) {
        this.userDao = userDao;
    }

    @Override
    public final Object invoke(Object continuation) {
        UserDao userDao = this.userDao;
        userDao.getClass();
        // The cast needs the argument to be a Continuation. Anything else throws
        // ClassCastException.
        return UserDaoTransactions.clearAll(userDao, (Continuation) continuation);
    }
}
