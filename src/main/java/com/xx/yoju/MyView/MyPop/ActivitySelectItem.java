/*
 * Holds an activity category number and its display text. setItem is the only way to change them.
 * A number outside -1 and 1 to 7 updates the number but leaves the previous text unchanged.
 */
package com.xx.yoju.MyView.MyPop;

public class ActivitySelectItem
{
	private int tepy = 0;
	private String info = "";

	public String getInfo()
	{
		return info;
	}

	public int getTepy()
	{
		return tepy;
	}

	protected void setItem(int tepy)
	{
		this.tepy = tepy;
		switch (tepy)
		{
			case -1:
				info = "";
				break;
			case 1:
				info = "麦霸们！出来飙歌三百首";
				break;
			case 2:
				info = "酒友聚会，寻个开心";
				break;
			case 3:
				info = "我们是吃货，我们是吃货";
				break;
			case 4:
				info = "约你看电影";
				break;
			case 5:
				info = "锻炼身体，结识朋友";
				break;
			case 6:
				info = "报名！去旅行、去游玩";
				break;
			case 7:
				info = "败家娘们！出动啦";
				break;
		}
	}

}
