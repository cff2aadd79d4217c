/*
 * Base for view models that report failures through one errors LiveData: subclasses post through
 * getMutableErrors, and observers read the same object through the read-only getErrors.
 */
package app.device;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {

    public final MutableLiveData<Throwable> getMutableErrors() {
        return errors;
    }

    private final MutableLiveData<Throwable> errors = new MutableLiveData<>();

    public final LiveData<Throwable> getErrors() {
        return errors;
    }
}
