// Build scaffold, not a stand-in for outside code: findjob/JobDetailActivity needs the chat pieces
// (ChatMessage, ChatMessageStore, FriendDao.createFriend, CoreService, XmppConnectionManager) to
// compile; when they are in the build it comes in with its generated JobDetailActivity_ and this
// file is deleted. Until then the lists that open a job compile against this empty screen of the
// same name and its intent builder. It sits outside the package folders so that the exclude list, which names the real file,
// leaves it in.
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class JobDetailActivity_ extends Activity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, JobDetailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }
    }
}
