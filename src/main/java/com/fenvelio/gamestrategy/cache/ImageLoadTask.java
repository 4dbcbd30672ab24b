/*
 * Pool worker that claims one pending ImageTask and gets its bitmap from the disk-cache index,
 * then the file cache, then the task's own doInBackground. New bytes are written back to both
 * caches and indexed by filePath in the shared entries map. The result goes to the memory cache
 * and the handler, and the claimed task is removed from the shared list.
 */
package com.fenvelio.gamestrategy.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.fenvelio.gamestrategy.util.BDebug;

class ImageLoadTask implements Runnable
{
  final ImageLoaderManager manager;

  ImageLoadTask(ImageLoaderManager manager)
  {
    this.manager = manager;
  }

  /**
   * Bytes are saved under task.key in FileCache and, when a disk cache exists, indexed by
   * filePath; the pooled bytes are recycled only after both stores used them.
   */
  private Bitmap fetchAndStore(ImageTask task) {
      Bitmap result = null;
      result = task.doInBackground();
      if (result != null) {
          CachedBytes cachedbytes = task.transBitmapToBytesArray(result);
          if (cachedbytes != null) {
              FileCache.save(task.key, cachedbytes);
              if (manager.diskCache != null) {
                  CacheEntry ce = manager.diskCache.store(cachedbytes);
                  if (ce != null)
                      manager.entries.put(task.filePath, ce);
              }
              BytePool.getInstance().recycle(cachedbytes);
          }
      }
      return result;
  }


  /**
   * Reads entry.end - entry.start bytes into a pooled buffer and decodes them; with no disk cache
   * it returns null.
   */
  private Bitmap decodeWithIndex( ImageTask task, CacheEntry entry )
  {
      Bitmap result = null;
      if( manager.diskCache != null ) {
          int length = entry.end - entry.start;
          BytePool pool = BytePool.getInstance();
          CachedBytes cBites = pool.obtain( length );
          if( manager.diskCache.read(entry, cBites) ) {
              result = BitmapFactory.decodeByteArray( cBites.getBuffer(), cBites.getOffset(), cBites.size() );	            
          }else {
              //	从filecache加载
              result = loadFromDisk( task );
              // When the indexed read fails, the file cache and then the source are tried; a
              // still-null result drops the stale index entry so later runs skip it.
              if( null == result )	result = fetchAndStore( task );
              if( null == result )	manager.entries.remove( task.filePath );				
          }
          pool.recycle(cBites);
      }
      return result;
  }

  /**
   * Scans from the newest end, so the task most recently added or re-queued by addTask is served
   * first; switching status 0 to 1 inside the lock stops two workers claiming one task.
   */
  private ImageTask takePendingTask() {
      ImageTask task = null;        
      synchronized (manager.tasks) {
          for(int i = -1 + manager.tasks.size() ; i >= 0 ; i--) {
              task = manager.tasks.get(i);
              if (task.getStatus() == 0) {
                  task.setStatus( 1 );
                  return task;
              }
          }
          task = null;
      }
      return task;
  }

  /**
   * A file-cache hit is also copied into the disk cache and indexed by filePath, so the next
   * request for that path takes decodeWithIndex.
   */
  private Bitmap loadFromDisk(ImageTask task)
  {
      Bitmap bitmap = null;
      CachedBytes cachedbytes = FileCache.load( task.key );
      if( null == cachedbytes )	{
          bitmap = null;
      }else {
          bitmap = BitmapFactory.decodeByteArray( cachedbytes.getBuffer(), cachedbytes.getOffset(), cachedbytes.size() );
          if (manager.diskCache != null) {
              CacheEntry entry = manager.diskCache.store( cachedbytes );
              if (entry != null)
                  manager.entries.put( task.filePath, entry );
          }
          BytePool.getInstance().recycle(cachedbytes);
      }			
      return bitmap;
  }

  @Override
  public void run() {
      // Reset to default first since pool threads are reused; mode 1 then sets lowest, 2
      // background, 3 default, and any other value keeps default.
      android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_DEFAULT );
      int priority = android.os.Process.getThreadPriority( android.os.Process.myTid() );
      switch (manager.priorityMode) {
      case 1:
          if( priority != android.os.Process.THREAD_PRIORITY_LOWEST )		
              android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_LOWEST );		
          break;
      case 2:
          if( priority != android.os.Process.THREAD_PRIORITY_BACKGROUND )		
              android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_BACKGROUND );	
          break;
      case 3:
          if( priority != android.os.Process.THREAD_PRIORITY_DEFAULT )		
              android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_DEFAULT );
          break;
      default:
          break;			
      }

      ImageTask imageTask = takePendingTask();
      // Each run handles at most one task; with none pending it returns without touching the list.
      if (imageTask == null)        return;
      Bitmap bitmap = null;
      try {
          CacheEntry cacheEntry = manager.entries.get(imageTask.filePath);
          if( null == cacheEntry ) {
              bitmap = loadFromDisk(imageTask);
              //	if not find ,download
              if (bitmap == null)
                  bitmap = fetchAndStore(imageTask);
          }else {
              //	exist ,call decode with index
              bitmap = decodeWithIndex( imageTask, cacheEntry);
          }
          
          if (bitmap != null)
              manager.memoryCache.put( imageTask.filePath, bitmap);

          // The bitmap may be null when every source failed, so the receiver of message 1 must
          // accept a null bitmap.
          Message msg = manager.handler.obtainMessage(1);
          Bundle bundle = new Bundle(2);
          bundle.putSerializable("task", imageTask);
          bundle.putParcelable("bitmap", bitmap);
          msg.setData(bundle);
          manager.handler.sendMessage( msg );

      } catch (OutOfMemoryError OOM) {
          // On running out of memory the soft-reference map is emptied and a collection requested;
          // no result message is sent for this task.
          manager.softCache.clear();
          BDebug.w("ImageCacheManager", "Clear Memory!!!!!!!!!!!!!!!!!!!!!:" + OOM.getMessage());
          System.gc();

      } finally {
          // Done in finally so a claimed task leaves the list even after an error, letting addTask
          // queue it again.
          if (imageTask != null)
              synchronized (manager.tasks) {
                  manager.tasks.remove(imageTask);
              }
      }
  }
}
