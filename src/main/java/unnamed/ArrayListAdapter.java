/*
 * Base list adapter over an ArrayList: a subclass supplies getView and may swap the data source by
 * overriding getItems. Before each count, lookup or removal, sync reads getItems again and points
 * both listData and items at the result, so the two fields follow an overridden source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以ArrayList为数据源的列表适配器基类：子类只需实现getView()。
 * <p>
 * 数据来自getItems()（默认即setListData()设入的列表，子类可重写为别处的列表），
 * items与listData两个字段始终指向这同一个列表；列表项布局id在itemResId等字段中。
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter
{
	public Activity context;
	public LayoutInflater inflater;
	public LayoutInflater layoutInflater;
	/** 列表项布局的资源id（几个名字指同一个值） */
	public int itemResId;
	public int itemLayoutId;
	public int itemLayoutResId;
	public int layoutResId;
	/** 当前数据（items与listData为同一个列表） */
	public ArrayList<T> listData;
	public ArrayList<T> items;

	public ArrayListAdapter(Activity context, int itemResId)
	{
		this.context = context;
		this.inflater = this.layoutInflater = LayoutInflater.from(context);
		this.itemResId = this.itemLayoutId = this.itemLayoutResId = this.layoutResId = itemResId;
		// createListData runs inside this constructor, so a subclass override runs before the
		// subclass's own fields are initialized.
		this.listData = this.items = createListData();
	}

	/** 初始数据，子类可重写（默认空列表）。 */
	public ArrayList<T> createListData()
	{
		return new ArrayList<T>();
	}

	/** 数据源，子类可重写为别处维护的列表。 */
	public ArrayList<T> getItems()
	{
		return this.listData;
	}

	public ArrayList<T> getListData()
	{
		return getItems();
	}

	public void setListData(ArrayList<T> listData)
	{
		this.listData = this.items = listData;
	}

	/** 删除一项并刷新。 */
	public void removeItem(int position)
	{
		ArrayList<T> l = sync();
		// A position out of range, or a null list, is ignored and nothing is refreshed.
		if (l != null && position >= 0 && position < l.size())
		{
			l.remove(position);
			notifyDataSetChanged();
		}
	}

	public Activity getActivity()
	{
		return this.context;
	}

	public Context getContext()
	{
		return this.context;
	}

	/** 让items、listData跟上getItems()（子类重写了数据源时）。 */
	private ArrayList<T> sync()
	{
		ArrayList<T> l = getItems();
		this.listData = this.items = l;
		return l;
	}

	@Override
	public int getCount()
	{
		ArrayList<T> l = sync();
		// A null source counts as empty.
		return l == null ? 0 : l.size();
	}

	@Override
	public T getItem(int position)
	{
		// This has no range check, unlike removeItem: a bad position throws from ArrayList.get.
		return sync().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position itself serves as the id, so ids shift when items are removed.
		return position;
	}
}
