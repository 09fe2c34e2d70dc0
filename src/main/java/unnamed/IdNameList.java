/*
 * Looks up names in a fixed IdName array by linear scan. A null array is treated as empty, so size
 * is 0 and every lookup gives null.
 */
package unnamed;

import com.eva.epc.common.dto.IdName;

/**
 * id-名称字典（如国家、币种、订单状态）：按id查显示名称。
 */
public class IdNameList
{
	private final IdName[] items;

	public IdNameList(IdName[] items)
	{
		this.items = items == null ? new IdName[0] : items;
	}

	public int size()
	{
		return items.length;
	}

	public IdName get(int index)
	{
		return items[index];
	}

	/** id对应的名称，无此id时为null。 */
	public String getName(String id)
	{
		for (IdName item : items)
		{
			// Entries with a null id are skipped. The first entry with an equal id wins, so a
			// duplicate id later in the array is never reached.
			if (item.getId() != null && item.getId().equals(id))
				return item.getName();
		}
		return null;
	}

	/** 同getName()。 */
	public String getValue(String id)
	{
		return getName(id);
	}
}
