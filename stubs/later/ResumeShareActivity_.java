// Build scaffold, not a stand-in for outside code: the job seeker issue brings
// findjob/ResumeShareActivity into the build with its generated ResumeShareActivity_ and deletes
// this file. Until then the employer's job list opens this empty screen of the same name.
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class ResumeShareActivity_ extends Activity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ResumeShareActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }
    }
}
