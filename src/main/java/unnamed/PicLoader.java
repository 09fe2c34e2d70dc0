/*
 * Loads an image from a URL into an ImageView. A static LRU cache answers at once; otherwise a
 * shared pool downloads the file into cacheDir, or reuses one already there, decodes it, caches it
 * and posts it back to the main thread. The view's tag holds the last requested URL, so an answer
 * that comes late does not overwrite a reused row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台下载（存一份到本地缓存目录），显示到ImageView，并在内存中缓存。
 */
public class PicLoader
{
	private static final String TAG = PicLoader.class.getSimpleName();
	/**
	 * Three worker threads shared by every loader, which limits how many downloads run at once.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	/**
	 * Shared by all instances and sized in bytes through sizeOf, so it holds at most 8 MiB of
	 * decoded bitmaps.
	 */
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024)
	{
		@Override
		protected int sizeOf(String key, Bitmap value)
		{
			return value.getByteCount();
		}
	};

	private final File cacheDir;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public PicLoader(Context context)
	{
		this(new File(context.getCacheDir(), "pics").getAbsolutePath());
	}

	/**
	 * @param cacheDir 下载的图片存放的目录
	 */
	public PicLoader(String cacheDir)
	{
		this.cacheDir = new File(cacheDir);
	}

	/**
	 * 显示uri处的图片到imageView（先显示已缓存的，否则后台下载后再显示）。
	 */
	public void displayPic(final String uri, final ImageView imageView, Context context)
	{
		if (uri == null || imageView == null)
			return;
		// Set before the cache check, so a download still running for an earlier URL sees a
		// different tag and is not shown.
		imageView.setTag(uri);
		Bitmap cached = MEMORY.get(uri);
		if (cached != null)
		{
			imageView.setImageBitmap(cached);
			return;
		}
		EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap bitmap = load(uri);
				if (bitmap == null)
					return;
				// Cached even if the view has since moved on, so the next request for this URL is
				// served from memory.
				MEMORY.put(uri, bitmap);
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// 列表项可能已被复用来显示别的图片
						if (uri.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap load(String uri)
	{
		// Each URL maps to a file named after the hex of its hashCode, so the same URL always
		// finds the same file.
		File file = new File(cacheDir, Integer.toHexString(uri.hashCode()));
		// The thread id makes the temp name unique, so two threads fetching the same URL never
		// write the same temp file.
		File tmp = new File(cacheDir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
		try
		{
			// An existing file is decoded without any network access.
			if (!file.exists())
			{
				cacheDir.mkdirs();
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp))
				{
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; )
						out.write(buf, 0, n);
				}
				finally
				{
					conn.disconnect();
				}
				// The file gets its final name only after a full write, so a download cut off
				// halfway is never decoded as cached.
				tmp.renameTo(file);
			}
			// decodeFile returns null for data it cannot decode, and displayPic then leaves the
			// view unchanged.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		catch (Exception e)
		{
			Log.w(TAG, "图片加载失败：" + uri, e);
			// Deleting both files makes the next request download again instead of decoding a
			// broken file.
			file.delete();
			tmp.delete();
			return null;
		}
	}
}
