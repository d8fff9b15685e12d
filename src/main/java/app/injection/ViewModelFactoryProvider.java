/*
 * Supplies Hilt's map from view model class to provider. Each ViewModelProvider carries an id that
 * picks the class to construct. The device and files view models take their repository from the
 * singleton component's DoubleCheck providers, so every view model built here shares the same
 * DeviceRepository or FilesRepository.
 */
package app.injection;

import androidx.lifecycle.ViewModel;

import com.beldato.screencastforandroid.data.device.DeviceViewModel;
import com.beldato.screencastforandroid.data.files.FilesViewModel;
import com.beldato.screencastforandroid.data.shared.SharedDataViewModel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryProvider extends ViewModelFactoryBase {
  public ViewModelProvider deviceFactory;

  public ViewModelProvider filesFactory;

  public ViewModelProvider sharedDataFactory;

  public ViewModelFactoryProvider(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl retainedImpl) {
    // These ids must match the switch in ViewModelProvider.get: 0 for device, 1 for files, 2 for
    // shared data.
    this.deviceFactory = new ViewModelProvider<>(singletonImpl, 0);
    this.filesFactory = new ViewModelProvider<>(singletonImpl, 1);
    this.sharedDataFactory = new ViewModelProvider<>(singletonImpl, 2);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    LinkedHashMap<Class<?>, Provider<ViewModel>> map = new LinkedHashMap<>(3);
    map.put(DeviceViewModel.class, deviceFactory);
    map.put(FilesViewModel.class, filesFactory);
    map.put(SharedDataViewModel.class, sharedDataFactory);
    // Each call builds a new read-only map, but the providers inside it are the same three fields
    // created once in the constructor.
    return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
  }

  // No view model is built with assisted injection.
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }

  /**
   * Unscoped: each get() constructs a new view model, even though the repository passed to it is
   * shared.
   */
  public static final class ViewModelProvider<T> implements Provider<T> {
    public final SingletonComponentImpl singletonImpl;

    public final int id;

    public ViewModelProvider(SingletonComponentImpl singletonImpl, int id) {
      this.singletonImpl = singletonImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        case 0: // com.beldato.screencastforandroid.data.device.DeviceViewModel
        return (T) new DeviceViewModel(singletonImpl.bindingProvider.get());

        case 1: // com.beldato.screencastforandroid.data.files.FilesViewModel
        return (T) new FilesViewModel(singletonImpl.helperProvider.get());

        case 2: // com.beldato.screencastforandroid.data.shared.SharedDataViewModel
        return (T) new SharedDataViewModel();

        // An id outside 0..2 fails with an AssertionError carrying the id.
        default: throw new AssertionError(id);
      }
    }
  }
}
