package android.support.v4.media;

import android.os.IBinder;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

class z
  implements Runnable
{
  final MediaBrowserServiceCompat.g connection;
  final MediaBrowserServiceCompat.h callback;
  final String itemId;
  final ResultReceiver receiver;
  
  z(MediaBrowserServiceCompat.g connection, MediaBrowserServiceCompat.h callback, String itemId, ResultReceiver receiver)
  {
    this.connection = connection;
    this.callback = callback;
    this.itemId = itemId;
    this.receiver = receiver;
  }
  
  public void run()
  {
    IBinder b = this.callback.a();
    MediaBrowserServiceCompat.a connectionRecord = (MediaBrowserServiceCompat.a)this.connection.this$0.d.get(b);
    if (connectionRecord == null) {
      Log.w("MBServiceCompat", "getMediaItem for callback that isn't registered id=" + this.itemId);
    } else {
      MediaBrowserServiceCompat.access$3200(this.connection.this$0, this.itemId, connectionRecord, this.receiver);
    }
  }
}
