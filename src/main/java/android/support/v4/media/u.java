package android.support.v4.media;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.util.Pair;

import java.util.Iterator;
import java.util.List;

class u
  implements Runnable
{
  final MediaBrowserServiceCompat.f connection;
  final String parentId;
  final Bundle options;
  
  u(MediaBrowserServiceCompat.f connection, String parentId, Bundle options)
  {
    this.connection = connection;
    this.parentId = parentId;
    this.options = options;
  }
  
  public void run()
  {
    Iterator binderIterator = this.connection.this$0.d.keySet().iterator();
    while (binderIterator.hasNext())
    {
      IBinder binder = (IBinder)binderIterator.next();
      MediaBrowserServiceCompat.a connectionRecord = (MediaBrowserServiceCompat.a)this.connection.this$0.d.get(binder);
      List<Pair<IBinder, Bundle>> callbackList = (List)connectionRecord.e.get(this.parentId);
      if (callbackList != null)
      {
        Iterator pairIterator = callbackList.iterator();
        while (pairIterator.hasNext())
        {
          Pair<IBinder, Bundle> callbackPair = (Pair)pairIterator.next();
          if (MediaBrowserCompatUtils.hasDuplicatedItems(this.options, (Bundle)callbackPair.second))
          {
            MediaBrowserServiceCompat.access$3000(this.connection.this$0, this.parentId, connectionRecord, (Bundle)callbackPair.second);
          }
        }
      }
    }
  }
}
