package android.support.v4.media;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

class x
  implements Runnable
{
  final MediaBrowserServiceCompat.g connection;
  final MediaBrowserServiceCompat.h callback;
  final String clientId;
  final IBinder token;
  final Bundle options;
  
  x(MediaBrowserServiceCompat.g connection, MediaBrowserServiceCompat.h callback, String clientId, IBinder token, Bundle options)
  {
    this.connection = connection;
    this.callback = callback;
    this.clientId = clientId;
    this.token = token;
    this.options = options;
  }
  
  public void run()
  {
    IBinder b = this.callback.a();
    MediaBrowserServiceCompat.a connectionRecord = (MediaBrowserServiceCompat.a)this.connection.this$0.d.get(b);
    if (connectionRecord == null)
    {
      Log.w("MBServiceCompat", "addSubscription for callback that isn't registered id=" + this.clientId);
    }
    else {
      this.connection.this$0.a(this.clientId, connectionRecord, this.token, this.options);
    }
  }
}
