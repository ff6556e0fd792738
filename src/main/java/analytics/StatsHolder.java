package analytics;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutine.dispatch.DispatcherGroup;
import app.coroutine.launch.AppDispatchers;
import coroutines.CoroutineLauncher;
import app.coroutine.scope.DispatcherConfig;
import app.diary.media.Session;
import app.diary.media.UserSessionManager;
import app.net.result.MessageUnreadCounts;

public abstract class StatsHolder {

    public static Session currentUser;
    public static final MutableLiveData statsLiveData;
    public static long lastUpdate;
    public static final MutableLiveData statsSource;


    public static final MessageUnreadCounts getCurrentStats() {
        if (StatsHolder.currentUser != null) {
            Session current = UserSessionManager.instance.currentSession();
            if (StatsHolder.currentUser.equals(current)) {
                MessageUnreadCounts value = (MessageUnreadCounts) statsLiveData.getValue();
                if (value == null) {
                    value = new MessageUnreadCounts(0, 0, 0);
                }
                return value;
            }
        }
        return new MessageUnreadCounts(0, 0, 0);
    }


    public static final Object loadStats(SuspendLambda continuation) {
        DispatcherGroup group = AppDispatchers.defaultGroup;
        DispatcherConfig config = DispatcherConfig.DEFAULT;
        return CoroutineLauncher.runSuspend(config.getDispatcher(), new EmojiPackViewModel(2, null), continuation);
    }

    static {
        final MutableLiveData liveData = new MutableLiveData(new MessageUnreadCounts(0, 0, 0));
        statsLiveData = liveData;
        statsSource = liveData;
    }


}
