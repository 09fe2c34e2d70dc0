/*
 * Singleton LocaleProvider that answers every locale query from the JVM default Locale, read fresh
 * on each call. It returns a fixed version string and passes identity input straight through.
 */
package unnamed;

import com.paypal.android.sdk.j;

import java.util.Locale;

/**
 * 本地化语言获取实现类。
 *
 */
public class LocaleProviderImpl implements LocaleProvider
{
	public static volatile LocaleProviderImpl instance = null;

	private LocaleProviderImpl()
	{
	}

	public static LocaleProviderImpl getInstance()
	{
		// Double-checked locking: the volatile field makes a fully built instance visible to
		// threads that skip the lock.
		if (instance == null)
		{
			synchronized (LocaleProviderImpl.class)
			{
				if (instance == null)
				{
					instance = new LocaleProviderImpl();
				}
			}
		}

		return instance;
	}

	@Override
	public final java.lang.String getVersion()
	{
		return "1";
	}

	@Override
	public final java.lang.String identity(java.lang.String s)
	{
		return s;
	}

	@Override
	public final j getDefaultCountryCode()
	{
		// The default and the current country code are built the same way from the current Locale.
		return getCountryCode();
	}

	/**
	 * @return 本地化国家code
	 */
	@Override
	public final j getCountryCode()
	{
		return new j(getLocale().getCountry());
	}

	/**
	 * @return 本地化信息
	 */
	@Override
	public final java.util.Locale getLocale()
	{
		return Locale.getDefault();
	}

}
