// Stand-in for the JPush SDK service base (cn.jpush.android.service.JCommonService); the push
// service cannot run here, so this Service does nothing and allows no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
