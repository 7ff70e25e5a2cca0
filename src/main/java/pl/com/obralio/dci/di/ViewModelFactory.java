/*
 * Adapts a provider of one view model type to ViewModelProvider.Factory.
 */
package pl.com.obralio.dci.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

/**
 * Makes the screen's view model from its supplier, which holds the repositories it is built on.
 */
public final class ViewModelFactory<T extends ViewModel> implements ViewModelProvider.Factory {
    private final Provider<T> supplier;

    public ViewModelFactory(Provider<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public <V extends ViewModel> V create(Class<V> modelClass) {
        // The requested class is used only for the cast, which throws ClassCastException unless
        // that class matches the supplier's type.
        return modelClass.cast(supplier.get());
    }
}
