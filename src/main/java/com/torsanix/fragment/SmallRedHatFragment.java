/*
 * Switches the R.id.fragment container between a login child and a payment child, depending on
 * whether the user is signed in. initView creates both children when the view is created. onResume
 * and setUserVisibleHint each begin one child transaction. That transaction adds the chosen child
 * if it has not been added yet, or otherwise just shows it.
 */
package com.torsanix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendator.base.bean.BeanUser;
import com.torsanix.R;

public class SmallRedHatFragment extends Fragment {
	private View rootView;
	Fragment fragment_redhat,fragment_login;
	FragmentTransaction transaction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_smallredhat, null);

		initView();
		return rootView;
	}

	private void initView() {
		fragment_login=new LoginSmallRedHatFragment();
		fragment_redhat=new SmallHatPayFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		transaction = getChildFragmentManager().beginTransaction();
		// Signed out: only the login child is added or shown. Signed in: the login child, if
		// present, is hidden in the same transaction that adds or shows the payment child.
		if (!BeanUser.isLogin(getContext())) {
			if(!fragment_login.isAdded()){
				transaction.add(R.id.fragment, fragment_login, "login").show(fragment_login).commit();
			}else{
				transaction.show(fragment_login).commit();
			}
		} else {
			if(fragment_login.isAdded()){
				transaction.hide(fragment_login);
			}
			if(!fragment_redhat.isAdded()){
				transaction.add(R.id.fragment, fragment_redhat).show(fragment_redhat).commit();
			}else{
				transaction.show(fragment_redhat).commit();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Null until onCreateView has run initView, so there are no children to switch yet.
		if (fragment_login == null) {
			return;
		}
		transaction = getChildFragmentManager().beginTransaction();
		if (isVisibleToUser) {
			if (!BeanUser.isLogin(getContext())) {
				if(!fragment_login.isAdded()){
					transaction.add(R.id.fragment, fragment_login, "login").show(fragment_login).commit();
				}else{
					transaction.show(fragment_login).commit();
				}
			} else {
				if(fragment_login.isAdded()){
					transaction.hide(fragment_login);
				}
				if(!fragment_redhat.isAdded()){
					transaction.add(R.id.fragment, fragment_redhat).show(fragment_redhat).commit();
				}else{
					transaction.show(fragment_redhat).commit();
				}
			}
		}
	}
}
