/*
 * Keeps one shared instance that switches the home screen's tab fragments inside
 * `R.id.fragment_panel`. `setActivity` must run first to bind a `FragmentManager`. `setTabSection`
 * then opens a transaction, detaches the previous tab, attaches or adds the current one, commits,
 * and records the tag in `HomeActivity.currFragTag`. The open transaction is held in a field
 * between `ensureTransaction` and `commitTransaction`, so `attachFragment` and `detachFragment`
 * work only while one is open.
 */
package com.zennevan.shop.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.zennevan.shop.R;
import com.zennevan.shop.home.BaseFragment;
import com.zennevan.shop.home.HomeActivity;

/**
 * 管理Fragment的增删(分离与填充)
 * 
 */
public class FragManager {
	private static FragManager instance = null;

	public static FragManager getFMInstance() {
		if (instance == null) {
			instance = new FragManager();
		}
		return instance;
	}

	private FragmentManager mFragmentManager;
	/**
	 * Holds null between commits. `commitTransaction` clears it so that the next
	 * `ensureTransaction` begins a fresh transaction.
	 */
	private FragmentTransaction mFragmentTransaction = null;

	private FragManager() {
	}

	/**
	 * Shows the tagged fragment and hides each of the four tab fragments already in the manager
	 * whose tag differs. It uses the open transaction, so `ensureTransaction` must run before it.
	 */
	private void showHideFrag(String currFragTag) {
		Fragment currFrag = getFragment(currFragTag);
		mFragmentTransaction.show(currFrag);
		if (!(Constant.NIANSONG_APP_DD.equals(currFragTag))) {
			Fragment f;
			if ((f = mFragmentManager.findFragmentByTag(Constant.NIANSONG_APP_DD)) != null) {

				mFragmentTransaction.hide(f);

			}
		}
		if (!(Constant.NXIANSONG_APP_FD.equals(currFragTag))) {
			Fragment f;
			if ((f = mFragmentManager.findFragmentByTag(Constant.NXIANSONG_APP_FD)) != null) {
				mFragmentTransaction.hide(f);
			}
		}
		if (!(Constant.NIANSONG_APP_TJ.equals(currFragTag))) {
			Fragment f;
			if ((f = mFragmentManager.findFragmentByTag(Constant.NIANSONG_APP_TJ)) != null) {
				mFragmentTransaction.hide(f);
			}
		}
		if (!(Constant.NIANSONG_APP_ZX.equals(currFragTag))) {
			Fragment f;
			if ((f = mFragmentManager.findFragmentByTag(Constant.NIANSONG_APP_ZX)) != null) {
				mFragmentTransaction.hide(f);
			}
        }

	}

	/**
	 * A detached fragment is reattached to its old container. One never added is added to `layout`
	 * under `tag`. One already attached is left alone, so repeated calls add no duplicate.
	 */
	public void attachFragment(int layout, Fragment f, String tag) {
		if (f != null) {
			if (f.isDetached()) {
				mFragmentTransaction.attach(f);
			} else if (!f.isAdded()) {
				mFragmentTransaction.add(layout, f, tag);
			}
		}
	}

	/**
	 * `commit` only queues the transaction. Clearing the field means a later call cannot reuse a
	 * transaction that was already committed.
	 */
	public void commitTransaction() {
		if (mFragmentTransaction != null) {
			mFragmentTransaction.commit();
			mFragmentTransaction = null;
		}
	}

	public void detachFragment(Fragment f) {
		if (f != null && !f.isDetached()) {
			mFragmentTransaction.detach(f);
		}
	}

	public void ensureTransaction() {
		if (mFragmentTransaction == null) {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			// 打开fragment的过渡动画
			mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}
	}

	/**
	 * 根据Tag查找相应的fragment，找不到就新建一个
	 *
	 */
	public Fragment getFragment(String tag) {
		BaseFragment f = null;
		// A fragment found by tag is reused with its state. Otherwise `BaseFragment.newInstance`
		// builds one that is not yet added, so the caller must attach it.
		if ((f = (BaseFragment) mFragmentManager.findFragmentByTag(tag)) == null) {
			f = BaseFragment.newInstance(tag);
		}
		return f;
	}

	public void setActivity(FragmentActivity ac) {
		mFragmentManager = ac.getSupportFragmentManager();
	}

	public void setTabSection(String currFragTag, String prevFagTag) {
		// Passing the same tag twice, such as re-selecting the current tab, does nothing.
		// `TextUtils.equals` also counts two nulls as equal.
		if (!TextUtils.equals(currFragTag, prevFagTag)) {
			ensureTransaction();
			// With a null or empty previous tag, as when the first tab is shown, the detach step
			// is skipped.
			if (prevFagTag != null && !prevFagTag.equals("")) {
				detachFragment(getFragment(prevFagTag));
			}
			attachFragment(R.id.fragment_panel, getFragment(currFragTag),  currFragTag);
			commitTransaction();
			HomeActivity.currFragTag = currFragTag;
		}
	}

}
