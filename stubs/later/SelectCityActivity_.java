// Build scaffold, not a stand-in for outside code: the job seeker issue brings
// findjob/SelectCityActivity into the build with its generated SelectCityActivity_ and deletes this
// file. Until then PublishJobActivity's city row compiles against this empty screen of the same
// name and its intent builder (it answers nothing, so no city is chosen through it).
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class SelectCityActivity_ extends Activity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SelectCityActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return new PostActivityStarter(context);
        }
    }
}
