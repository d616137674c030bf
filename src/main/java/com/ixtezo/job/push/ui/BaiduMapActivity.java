/*
 * Builds a plain vertical layout in code with an address line and a send button, then starts
 * location through AppServiceManager with this activity as listener. Each result updates the shown
 * text and the kept location. Tapping send returns the last good fix and closes, and onDestroy
 * stops the client.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.services.AppServiceManager;

/**
 * The location picker, without a map: it locates through AppServiceManager, shows the address (the
 * coordinates where no address is known) and returns it with extras latitude, longitude and
 * address.
 */
public class BaiduMapActivity extends Activity implements BDLocationListener {
    private AppServiceManager locator;
    private TextView addressText;
    private BDLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addressText = new TextView(this);
        // The ids come from resources, so these views can be found by id although the layout is
        // built in code.
        addressText.setId(R.id.map_address);
        addressText.setText("正在定位...");
        root.addView(addressText);
        Button send = new Button(this);
        send.setId(R.id.map_send);
        send.setText("发送位置");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no good fix the activity closes without setResult, so the caller gets
                // RESULT_CANCELED and no extras.
                if (location != null) {
                    setResult(RESULT_OK, new Intent().putExtra("latitude", location.getLatitude())
                            .putExtra("longitude", location.getLongitude()).putExtra("address", addressText.getText().toString()));
                }
                finish();
            }
        });
        root.addView(send);
        setContentView(root);
        locator = new AppServiceManager(getApplicationContext());
        locator.registerListener(this);
        locator.start();
    }

    @Override
    public void onReceiveLocation(BDLocation result) {
        // Only GPS, network and offline results count as a fix; any other type clears the kept
        // location, so a later failure undoes an earlier success.
        boolean found = result.getLocType() == BDLocation.TypeGpsLocation || result.getLocType() == BDLocation.TypeNetWorkLocation
                || result.getLocType() == BDLocation.TypeOffLineLocation;
        location = found ? result : null;
        // A fix without an address shows coordinates, for example 39.9,116.4, and that text is
        // what send returns as address.
        addressText.setText(!found ? "定位失败" : result.getAddrStr() != null ? result.getAddrStr()
                : result.getLatitude() + "," + result.getLongitude());
    }

    @Override
    protected void onDestroy() {
        // Stops the client started in onCreate.
        locator.stop();
        super.onDestroy();
    }
}
