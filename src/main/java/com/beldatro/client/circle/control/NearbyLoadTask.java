/*
 * Loads one page of nearby people in the background and applies it to NearbyActivity.
 * doInBackground stores the response in result, and onPostExecute reads it: it resets the loading
 * flag, ends the pull-down refresh, and either reports a network error or updates the address
 * text, page counters, local near-user cache and items. It then sets the footer and empty views.
 * Page 1 replaces the list and the cache, while later pages append.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.AppSettings;
import com.beldatro.client.api.NearPeopleRequest;
import com.beldatro.client.api.NearPeopleResponse;
import com.beldatro.client.api.Requests;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.utils.LocalDataHelper;

final class NearbyLoadTask extends android.toolkit.task.BackgroundTask{
	NearbyLoadTask(NearbyActivity activity, NearPeopleRequest request){
		// result stays null unless doInBackground assigns it, which sends onPostExecute down the
		// network-error branch.
		result = null;
		this.activity = activity;
	    this.request = request;
	}
	
	@Override
	public final void doInBackground() {
		result = Requests.execute(request);
	}
	
	@Override
	public final void onPostExecute() {
		// Clearing loading before any branch lets NearbyRefreshListener start another load
		// whatever happens below.
		activity.loading = false;
		if (activity.isFinishing())
			cancel();
		else
		{
		    activity.pullDownList.onRefreshComplete();
		    activity.footerMoreButton.setText((CharSequence)"查看更多");
		    activity.footerProgress.setVisibility(View.GONE);
		    if(result == null){
			    activity.showNetworkError();
                // A failed page above 1 steps pageIndex back by one, so 3 becomes 2; page 1 stays
                // 1.
                if(activity.pageIndex > 1)
                	activity.pageIndex--;
		    } else
		    {
			    AppSettings.setSessionStart(System.currentTimeMillis());
			    // The label is the quoted current address followed by the gender label, and the
			    // same text without quotes is stored on the app.
			    activity.addressText.setText((CharSequence)("'" + activity.currentAddress + "'" + "附近" + activity.sexLabel));
			    activity.app.setLocation(activity.currentAddress + activity.sexLabel);
			    if (result != null) {
				    if (result.code == 0){
					    activity.noneText.setVisibility(View.GONE);
				        // pageIndex2 only grows: it keeps the largest nowLen seen, so 40 and then
				        // 20 leaves it at 40.
				        activity.lastIndex = Integer.valueOf(result.nowLen);
				        if(activity.lastIndex > activity.pageIndex2)
					        activity.pageIndex2 = activity.lastIndex;
				        // Page 1 empties items so the new page replaces the old list instead of
				        // being appended.
				        if(activity.pageIndex == 1)
					        activity.items.clear();
				        if((result.nearPeople != null) && result.nearPeople.size()!=0){
			                // Only page 1 rewrites the cache: this user's existing nearUser rows
			                // are deleted, then the new list is inserted.
			                if (result.nearPeople.size() > 0 && activity.pageIndex == 1){
				                if(LocalDataHelper.getNearUserCount(AppSettings.getUserId())!=0){
				                	String userId = AppSettings.getUserId();
					                LocationDbHelper localDbHelper = LocationDbHelper.getInstance();
					                localDbHelper.delete("nearUser", "user_id=?", new String[]{
						                userId
					                });
				                }
				                LocalDataHelper.insertNearUserList(result.nearPeople, AppSettings.getUserId());
			                }
			                // A page of 20 or more shows the more button; a page of 12 hides it
			                // and its progress.
			                if (result.nearPeople.size() >= 20){
				                activity.footerMoreButton.setVisibility(View.VISIBLE);
			                } else{
			                    activity.footerMoreButton.setVisibility(View.GONE);
			                    activity.footerProgress.setVisibility(View.GONE);
			                }
			                activity.items.addAll(result.nearPeople);
			            } else{
				            activity.footerMoreButton.setVisibility(View.GONE);
				            activity.footerProgress.setVisibility(View.GONE);
				            // Redraws the list before returning, since page 1 may have been cleared.
				            activity.adapter.notifyDataSetChanged();
				            return;
				        }
				    } else {
					    // Code -2 shows no toast; any other nonzero code shows result.text.
					    if (result.code != -2)
					        activity.showToastMessage(result.text);
					    // On page 1, a failed code empties the list and shows the empty text;
					    // later pages keep what is loaded.
					    if (activity.pageIndex == 1){
					        activity.items.clear();
						    activity.noneText.setVisibility(View.VISIBLE);
					    }
					    activity.footerMoreButton.setVisibility(View.GONE);
			            activity.footerProgress.setVisibility(View.GONE);
				    }
				    // Redraws the list after items changed on either code path.
				    activity.adapter.notifyDataSetChanged();
			    } else{
			        activity.footerMoreButton.setVisibility(View.GONE);
			        activity.footerProgress.setVisibility(View.GONE);
			        if(activity.items.size() == 0)
			            activity.noneText.setVisibility(View.VISIBLE);
			    }
		    }
		}
	}
    
	final NearbyActivity activity;
	final NearPeopleRequest request;
    NearPeopleResponse result;
}
