// Stand-in for GroupManager's AnjoPermissionsHandler.
package org.anjocaido.groupmanager.permissions;

public interface AnjoPermissionsHandler {

	String getUserPrefix(String user);
}
