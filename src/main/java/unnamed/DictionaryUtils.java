/*
 * Builds IdNameList option sets for pickers: countries queried through DataServiceManager, a
 * single default currency-symbol entry, and transfer statuses taken from string resources;
 * bindCountrySpinner fills a spinner through a loader and then selects an id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Spinner;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.epc.common.dto.IdName;

import java.util.ArrayList;
import java.util.List;

public class DictionaryUtils {
	public static IdNameList createCountryOptions(final Activity activity) {
		// Requests the country_id and country_name columns from sales_country rows matching
		// is_valid=1.
		return new IdNameList(DataServiceManager.getInstance(activity).queryIdNames(8001, "sales_country",
				"country_id,country_name", " is_valid=1 ", "", true));
	}

	public static Spinner bindCountrySpinner(final Activity activity,
			final int spinnerResId, final String selectedId) {
		Spinner spinner = (Spinner) activity.findViewById(spinnerResId);
		// loadData supplies the rows, and onLoaded requires the spinner's adapter to be a
		// CountryAdapter, or the cast throws ClassCastException.
		WidgetUtils.SpinnerDataLoader task = new WidgetUtils.SpinnerDataLoader(activity, spinnerResId) {
			@Override
			public IdNameList loadData() {
				return createCountryOptions(activity);
			}

			@Override
			public void onLoaded(Spinner spinner) {
				((CountryAdapter) spinner.getAdapter()).select(selectedId);
			}
		};
		task.execute();
		// The selection is applied in onLoaded, not here.
		return spinner;
	}

	public static IdNameList createDefaultOptions() {
		List<IdName> items = new ArrayList<IdName>();
		items.add(new IdName("0", "＄"));
		return new IdNameList(items.toArray(new IdName[items.size()]));
	}

	public static IdNameList createTransferStatusOptions(Context context) {
		List<IdName> items = new ArrayList<IdName>();
		// Status ids run from -1 to 3, each tied to its own string resource.
		items.add(new IdName("-1",
				context.getString(R.string.transfer_status_cannot_sent)));
		items.add(new IdName("0",
				context.getString(R.string.transfer_status_not_payment)));
		items.add(new IdName("1",
				context.getString(R.string.transfer_status_shipping)));
		items.add(new IdName("2",
				context.getString(R.string.transfer_status_shipped)));
		items.add(new IdName("3",
				context.getString(R.string.transfer_status_receipted)));
		return new IdNameList(items.toArray(new IdName[items.size()]));
	}
}
