/* Stand-in for the B4A runtime's BA, which a B4A app brings: only what AppodealB4A uses. */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.Locale;

public class BA {
	public @interface ShortName { String value(); }
	public @interface Author { String value(); }
	public @interface Version { float value(); }
	public @interface ActivityObject {}

	public static final Locale cul = Locale.US;
	public Activity activity;
	public Context context;

	public BA(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	/** Calls the activity's sub "_" + event, if it has one, as B4A compiles an event sub. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		for (Method sub : activity.getClass().getMethods()) {
			if (!sub.getName().equals("_" + event))
				continue;
			try {
				return sub.invoke(activity, params);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		return null;
	}
}
