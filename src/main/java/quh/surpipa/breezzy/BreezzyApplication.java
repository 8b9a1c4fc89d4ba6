/*
 * This Application subclass's onCreate runs once per process, before the launcher activity's
 * onCreate, so activation here precedes every event any screen reports.
 */
package quh.surpipa.breezzy;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * Activates AppMetrica before any screen opens: YandexMetrica.reportEvent throws until then.
 * The API key is the string resource appmetrica_api_key.
 */
public class BreezzyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetrica.activate(this,
                YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build());
    }
}
