/*
 * Two LiveData channels that the screens write with the setters and read by observing; setValue
 * emits on the main thread, so the setters must be called there. Because LiveData keeps its last
 * value, an observer that attaches later gets the last menu id or banner state again.
 */
package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the home screens of one activity: a menu id to open (from the banner, say), and the
 * banner state (false pauses the banner's flip, true resumes it).
 */
public class ReportViewModel extends ViewModel {
    private final MutableLiveData<String> menuEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> bannerState = new MutableLiveData<>();

    public LiveData<String> getMenuEvent() {
        return menuEvent;
    }

    public void setMenuEvent(String menuId) {
        menuEvent.setValue(menuId);
    }

    public LiveData<Boolean> getBannerState() {
        return bannerState;
    }

    public void setBannerState(Boolean state) {
        bannerState.setValue(state);
    }
}
