/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: each change goes straight to the
 * consumer. kind only picks a switch branch. Every branch of onChanged, getFunctionDelegate and
 * hashCode does the same thing, and the one differing equals branch gives the same result, so two
 * instances with equal consumers behave alike whatever their kinds. Implementing FunctionAdapter
 * lets equals and hashCode compare by the wrapped function. An observer built again around the
 * same consumer therefore equals one already registered, wherever observers are looked up with
 * equals.
 */
package app.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingObserver implements Observer, FunctionAdapter {
    /**
     * Values 0 to 18 have their own case, and any other value, negative ones included, falls to
     * default; the choice never changes the outcome of any method.
     */
    public final int kind;
    /**
     * The function each change is forwarded to, and the identity equals and hashCode use. It must
     * be non-null, because hashCode and onChanged dereference it without a check.
     */
    public final Function1 consumer;

    /**
     * No check ties kind to consumer; any pairing yields the same behaviour.
     */
    public DelegatingObserver(int kind, Function1 consumer) {
        this.kind = kind;
        this.consumer = consumer;
    }

    /**
     * Passes value through unchanged, null included, with no cast here; any type check happens
     * inside the consumer when it handles the value.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // Called on whatever thread LiveData delivers on; this class adds no threading of
                // its own.
                this.consumer.invoke(value);
                return;
            case 1:
                this.consumer.invoke(value);
                return;
            case 2:
                this.consumer.invoke(value);
                return;
            case 3:
                this.consumer.invoke(value);
                return;
            case 4:
                this.consumer.invoke(value);
                return;
            case 5:
                this.consumer.invoke(value);
                return;
            case 6:
                this.consumer.invoke(value);
                return;
            case 7:
                this.consumer.invoke(value);
                return;
            case 8:
                this.consumer.invoke(value);
                return;
            case 9:
                this.consumer.invoke(value);
                return;
            case 10:
                this.consumer.invoke(value);
                return;
            case 11:
                this.consumer.invoke(value);
                return;
            case 12:
                this.consumer.invoke(value);
                return;
            case 13:
                this.consumer.invoke(value);
                return;
            case 14:
                this.consumer.invoke(value);
                return;
            case 15:
                this.consumer.invoke(value);
                return;
            case 16:
                this.consumer.invoke(value);
                return;
            case 17:
                this.consumer.invoke(value);
                return;
            case 18:
                this.consumer.invoke(value);
                return;
            default:
                // Kinds above 18 and negative kinds forward the same way as the numbered cases.
                this.consumer.invoke(value);
                return;
        }
    }

    /**
     * Returns the consumer itself for every kind. Other FunctionAdapter instances call this from
     * their own equals, and this class's equals reads the same method from the other object, so
     * comparison works in both directions.
     */
    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function<?> getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return this.consumer;
            case 1:
                return this.consumer;
            case 2:
                return this.consumer;
            case 3:
                return this.consumer;
            case 4:
                return this.consumer;
            case 5:
                return this.consumer;
            case 6:
                return this.consumer;
            case 7:
                return this.consumer;
            case 8:
                return this.consumer;
            case 9:
                return this.consumer;
            case 10:
                return this.consumer;
            case 11:
                return this.consumer;
            case 12:
                return this.consumer;
            case 13:
                return this.consumer;
            case 14:
                return this.consumer;
            case 15:
                return this.consumer;
            case 16:
                return this.consumer;
            case 17:
                return this.consumer;
            case 18:
                return this.consumer;
            default:
                return this.consumer;
        }
    }

    /**
     * Returns true only when other is both an Observer and a FunctionAdapter whose delegate equals
     * this consumer. For example, DelegatingObservers of kinds 3 and 7 around the same consumer
     * are equal, while an Observer that is not a FunctionAdapter never is. Passing this instance
     * returns true, because its delegate is its own consumer.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // Set by every branch except kind 18, which returns directly; only sameFunction decides
        // the result.
        boolean isObserver;
        boolean sameFunction;
        switch (this.kind) {
            case 0:
                isObserver = other instanceof Observer;
                // Starts false so that an other object failing either type check yields false
                // through the break below.
                sameFunction = false;
                // Both checks are needed: a FunctionAdapter that is not an Observer, such as a
                // plain wrapped function, is not equal.
                if (isObserver && (other instanceof FunctionAdapter)) {
                    // Intrinsics.areEqual is null-safe: two nulls are equal, one null is not, and
                    // otherwise this consumer's equals decides, with the consumer on the left.
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 1:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 2:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 3:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 4:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 5:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 6:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 7:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 8:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 9:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 10:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 11:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 12:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 13:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 14:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 15:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 16:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 17:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            case 18:
                // Kind 18 returns at once and reads the consumer through getFunctionDelegate
                // instead of the field. That method returns the same consumer, so the result
                // matches every other branch.
                return (other instanceof Observer) && (other instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
            default:
                isObserver = other instanceof Observer;
                sameFunction = false;
                if (isObserver && (other instanceof FunctionAdapter)) {
                    sameFunction = Intrinsics.areEqual(this.consumer, ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
        }
        // Every branch except kind 18 reaches here through its break with sameFunction already
        // set.
        return sameFunction;
    }

    /**
     * Hashes the consumer so that observers equal by delegate hash alike, keeping equals and
     * hashCode consistent for hash-based collections.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return switch (this.kind) {
            case 0 -> this.consumer.hashCode();
            case 1 -> this.consumer.hashCode();
            case 2 -> this.consumer.hashCode();
            case 3 -> this.consumer.hashCode();
            case 4 -> this.consumer.hashCode();
            case 5 -> this.consumer.hashCode();
            case 6 -> this.consumer.hashCode();
            case 7 -> this.consumer.hashCode();
            case 8 -> this.consumer.hashCode();
            case 9 -> this.consumer.hashCode();
            case 10 -> this.consumer.hashCode();
            case 11 -> this.consumer.hashCode();
            case 12 -> this.consumer.hashCode();
            case 13 -> this.consumer.hashCode();
            case 14 -> this.consumer.hashCode();
            case 15 -> this.consumer.hashCode();
            case 16 -> this.consumer.hashCode();
            case 17 -> this.consumer.hashCode();
            // Kind 18 again goes through getFunctionDelegate, which yields the same consumer and
            // so the same hash.
            case 18 -> getFunctionDelegate().hashCode();
            default -> this.consumer.hashCode();
        };
    }
}
