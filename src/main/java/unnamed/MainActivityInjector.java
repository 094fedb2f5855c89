package unnamed;

import com.milaro.keyboard.MainActivity;

/**
 * Members injector of MainActivity, as Hilt generates it (MainActivity_GeneratedInjector): the
 * application's component implements it and fills the activity's theme manager and layout
 * repository.
 */
public interface MainActivityInjector {
    /**
     * Fills fields only; it must run before the activity reads them.
     */
    void injectMainActivity(MainActivity activity);
}
