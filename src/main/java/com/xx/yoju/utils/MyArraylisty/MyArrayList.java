/*
 * Static helpers for ArrayLists: a null-or-empty test and two shuffles that build a new list by
 * moving randomly chosen elements out of a source list one at a time. The map overload works on a
 * copy and stops after at most number picks. The generic overload drains the list it is given.
 */
package com.xx.yoju.utils.MyArraylisty;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class MyArrayList {
    /**
     * ArrayList是空的 返回true 非空的 返回false
     * @param list ArrayList<V>
     * @param <V>
     * @return
     */
    public static <V> boolean isEmpty(ArrayList<V> list) {
        // A null list and a list of size zero both count as empty.
        if (list != null && list.size() != 0) {
            return false;
        }
        return true;
    }
    /**
     * 给出arraylist 和 要返回的 存有课程的 数组长度
     * @param list arraylist
     * @param number 要返回的 存有课程的 数组长度
     * @return
     */
    public static ArrayList<Map<String,Object>> randomList(ArrayList<Map<String,Object>> list, int number){
        if (!isEmpty(list)) {
            // The copy absorbs the removals below, so the caller's list is left intact.
            ArrayList<Map<String, Object>> oldList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                oldList.add(list.get(i));
            }
            // getMaxArr only sets the initial capacity (number, capped at 4); the loop condition,
            // not the capacity, limits the size.
            ArrayList<Map<String,Object>> randomList = getMaxArr(number);
            Random random = new Random();
            int randomIndex;
            do {
                // nextInt(size) yields 0 to size-1, so each pick is a valid index, and removing it
                // stops any element being picked twice. Example: 5 entries with number 3 give 3
                // distinct entries in random order.
                randomIndex = Math.abs(random.nextInt(oldList.size()));
                randomList.add(oldList.remove(randomIndex));
            } while (oldList.size() > 0 && randomList.size() < number);
            return randomList;
        }
        // Null or empty input is returned as is, so null stays null.
        return list;
    }

    private static ArrayList<Map<String,Object>> getMaxArr(int number) {
        ArrayList<Map<String,Object>> tempArr = null;
        if (number <= 4) {
            tempArr = new ArrayList<>(number);
        } else {
            tempArr = new ArrayList<>(4);
        }
        return tempArr;
    }
    public static <V> ArrayList<V> randomList(ArrayList<V> list){
        if (!isEmpty(list)) {
            ArrayList<V> randomList = new ArrayList<>(list.size());
            Random random = new Random();
            int randomIndex;
            do {
                randomIndex = Math.abs(random.nextInt(list.size()));
                // Removing from list itself leaves the caller's list empty afterwards; the
                // returned list holds the same elements in random order.
                randomList.add(list.remove(randomIndex));
            } while (list.size() > 0);
            return randomList;
        }
        return list;
    }
}
