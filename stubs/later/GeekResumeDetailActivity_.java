// Build scaffold, not a stand-in for outside code: the employer issue brings
// boss/GeekResumeDetailActivity into the build with its generated GeekResumeDetailActivity_ and
// deletes this file. Until then the lists that open a candidate's resume compile against this
// empty screen of the same name and its intent builder.
package com.ixtezo.job.push.boss;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class GeekResumeDetailActivity_ extends Activity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, GeekResumeDetailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }
    }
}
