/*
 * An ArrayList wrapped together with an observer registry. getItems returns the live list itself,
 * so callers change its contents directly. ChangeRecord pairs a value with an UpdateTypeToObserver
 * kind, for passing to observers.
 */
package com.mivator.channel.app.im.eva;

import java.util.ArrayList;
import java.util.Observer;

import unnamed.ObserverRegistry;

/**
 * 可被观察的ArrayList包装，observer可通过addObserver注册
 */
public class ArrayListObservable<T> {

	/**
	 * 封装过的ArrayList类
	 */
	public final ArrayList<T> items = new ArrayList<T>();

	/**
	 * Observers passed to addObserver are stored here.
	 */
	public final ObserverRegistry observers = new ObserverRegistry();
	
	public T getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to size-1.
		return items.get(position);
	}
	
	public ArrayList<T> getItems() {
		// Returns the same list instance, so any change to it changes items.
		return items;
	}

	public void addObserver(Observer observer) {
		observers.register(observer);
	}

	/**
	 * 变动类型
	 */
	public enum UpdateTypeToObserver {
		clear,// 全部清除
		add,// 添加
		remove,// 移除
		set,// 设置一个对象值
		unknow;
	}
	
	/**
	 * Holds public, mutable fields that are set directly, since there are no setters.
	 */
	public static class ChangeRecord<T> {
		public T value;
		public UpdateTypeToObserver type;
		
		public T getValue() {
			return value;
		}
		
		public UpdateTypeToObserver getType() {
			return type;
		}
	}
}
