/*
 * Background task that logs in with a stored username and password off the main thread and keeps
 * the server's response in a field. onPostExecute runs after doInBackground and only checks that
 * response for null.
 */
package com.beldatro.client.service;

import android.toolkit.task.BackgroundTask;

import com.beldatro.client.api.LoginResponse;
import com.beldatro.client.api.Requests;

final class LoginTask extends BackgroundTask {

  LoginResponse response = null;
  final MessageService service;
  final String username;
  final String password;

  LoginTask(final MessageService service, final String username, final String password) {
    super();
    this.service = service;
    this.username = username;
    this.password = password;
  }

  @Override
  public final void doInBackground() {
	  response = Requests.loginUser(this.username, this.password);
  }

@Override
public final void onPostExecute() {
	if (response == null) {
	 }
}
}
