/*
 * Fills a Spinner with IdName items and maps between the spinner's position and item ids. The
 * adapter keeps the spinner so it can read and set its current selection.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.eva.epc.common.dto.IdName;

import java.util.ArrayList;

/**
 * 国家下拉框的适配器：显示名称，getSelectedValue()给出所选国家的id。
 */
public class CountryAdapter extends ArrayAdapter<IdName>
{
	private final Spinner spinner;

	public CountryAdapter(Spinner spinner, IdNameList countries)
	{
		// A fresh list is passed so that add fills this adapter's own storage. A null country list
		// leaves the adapter empty.
		super(spinner.getContext(), android.R.layout.simple_spinner_item, new ArrayList<IdName>());
		this.spinner = spinner;
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; countries != null && i < countries.size(); i++)
			add(countries.get(i));
	}

	/** 所选国家的id（未选或无数据时为""）。 */
	public Object getSelectedValue()
	{
		int pos = spinner.getSelectedItemPosition();
		// With nothing selected the position is -1, which fails the range check and returns "".
		return pos >= 0 && pos < getCount() ? getItem(pos).getId() : "";
	}

	/** 选中id为countryId的国家（没有这一项时选择不变）。 */
	public void select(Object countryId)
	{
		// The loop does not stop at a match, so with duplicate ids the last matching item ends up
		// selected.
		for (int i = 0; i < getCount(); i++)
			if (getItem(i).getId().equals(countryId))
				spinner.setSelection(i);
	}
}
