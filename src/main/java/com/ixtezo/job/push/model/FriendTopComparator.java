/*
 * Orders Friend objects by their isTop value, largest first, so a friend with isTop 1 sorts before
 * one with 0.
 */
package com.ixtezo.job.push.model;

import com.ixtezo.job.push.io.bean.skbean.Friend;

import java.util.Comparator;

public class FriendTopComparator implements Comparator{

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object arg0, Object arg1) {
		Friend f1 = (Friend) arg0;
		Friend f2 = (Friend) arg1;
		return new Integer(f2.getIsTop()).compareTo(new Integer(f1.getIsTop()));
	}
	

}
