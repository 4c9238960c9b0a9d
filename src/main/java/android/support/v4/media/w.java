package android.support.v4.media;

import android.os.IBinder;

class w
  implements Runnable
{
  final MediaBrowserServiceCompat.g connection;
  final MediaBrowserServiceCompat.h callback;
  
  w(MediaBrowserServiceCompat.g connection, MediaBrowserServiceCompat.h callback)
  {
    this.connection = connection;
    this.callback = callback;
  }
  
  public void run()
  {
    IBinder b = this.callback.a();
    MediaBrowserServiceCompat.a old = (MediaBrowserServiceCompat.a)this.connection.this$0.d.remove(b);
    if (old != null) {}
  }
}
