/*
 * Singleton that schedules image loads and owns the caches they share: a byte-sized memory cache,
 * a soft-reference map fed by its removals, an optional disk cache with a path index, and the file
 * cache. addTask queues or re-prioritises a task and hands a worker to a fixed pool, and workers
 * report back through the handler. getBitmap only reads memory and soft references and never
 * starts a load.
 */
package com.fenvelio.gamestrategy.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderManager {

    private static ImageLoaderManager instance = null;
    
    //  图片下载/缓存管理器
    public int priorityMode = 1;
    /**
     * Shared with the workers; every access synchronizes on this list, and pending tasks nearer
     * the end are claimed first.
     */
    public LinkedList<ImageTask> tasks = new LinkedList<ImageTask>();

    /**
     * Maps a task's filePath to where its bytes sit in the disk cache.
     */
    ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<String, CacheEntry>();

    /**
     * Gets message 1 with worker results and message 2 from addTask when the list was empty.
     */
    Handler handler ;    

    public LruMemoryCache<String, Bitmap> memoryCache; // 内存缓存管理器
    DiskCache diskCache; // 磁盘缓存
    public ConcurrentHashMap<String, SoftReference<Bitmap>> softCache;

    private ExecutorService executor;

    public static synchronized ImageLoaderManager createInstance( int threadCount, int maxMemory , int maxFileStorageSize ) {
        if (instance == null)     instance = new ImageLoaderManager( threadCount ,  maxMemory , maxFileStorageSize);
        return instance;
    }

    private ImageLoaderManager(int threadCount, int maxMemory, int maxFileStorageSize) {
        handler = new TaskResultHandler(this);        
        memoryCache = new BitmapMemoryCache( this, maxMemory );
        try {
            // On failure diskCache stays null, and workers then use only the file cache and the
            // source.
            diskCache = new DiskCache(maxFileStorageSize);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(40);
        this.executor = Executors.newFixedThreadPool(threadCount);
    }



    /**
     * A cleared soft reference is removed and yields null; a key in neither cache also yields
     * null.
     */
    public Bitmap getBitmap(String mUrl) {
        if(mUrl == null  )  return null;
        Bitmap bitmap = memoryCache.get( mUrl );
        if( bitmap != null )  return bitmap;
        memoryCache.remove( mUrl );		
        bitmap = null;
        SoftReference<Bitmap> bitRef = softCache.get( mUrl );
        if( bitRef != null) {
            if( ( bitmap = bitRef.get() ) == null ) {
                softCache.remove( mUrl );
                return null;
            }
        }
        return bitmap;
    }

    public void addTask(ImageTask task) {
        synchronized (this.tasks) {
            // Relies on ImageTask equality; a match still pending moves to the end so it is
            // claimed next, and a match already claimed is left alone.
            int indexOf = this.tasks.indexOf(task);
            if (indexOf != -1) {
                //	更新表记录的状态为最后
                ImageTask itask = this.tasks.get(indexOf);
                if (itask.getStatus() == 0) {
                    this.tasks.remove(indexOf);
                    this.tasks.addLast(itask);
                }
            } else {
            	//表里没有此key，先通知线程来拿新Task再存入
                if (this.tasks.size() == 0)
                    this.handler.sendEmptyMessage(2);
                
                this.tasks.addLast(task);
                // One worker per new task, but each claims whichever pending task is newest when
                // it runs.
                this.executor.execute(new ImageLoadTask(this));
            }
            return;
        }
    }
    
    //	时时维护着一个真实用的ImageLoader
    public static ImageLoaderManager getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context can't be null!");
        }
    	if(instance == null) {
	        // Same byte limit is used for memory and file storage: 6291456 is 6 MiB, SDK 7 drops
	        // to 5 MiB, above 11 rises to 7 MiB, and 8 to 11 keep 6 MiB.
	        int cache = 6291456;
	        if (Build.VERSION.SDK_INT == 7) {
	            cache = 5242880;
	        } else if (Build.VERSION.SDK_INT >= 8 && Build.VERSION.SDK_INT <= 11) {
	        } else if (Build.VERSION.SDK_INT > 11) {
	            cache = 7340032;
	        }
	        instance = createInstance(4, cache, cache);
    	}
        // Runs on every call, even when the instance already exists.
        FileCache.init(context);
        return instance;
    }
}
