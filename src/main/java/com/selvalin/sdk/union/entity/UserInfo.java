/*
 * Holds one shared, mutable record of the signed-in user and role: uid, name, access token, role
 * id, name and level, server id, gender and age. Setters overwrite fields in place on the single
 * eager instance, and only userName has a getter. The other fields are read back through
 * toString(), which prints every field, access token included. UserManager.getUserInfo() hands out
 * this same instance.
 */
package com.selvalin.sdk.union.entity;

public class UserInfo {
    private static UserInfo instance = new UserInfo();
    public static UserInfo getInstance() { return instance; }
    private UserInfo() {}

    private String uid;
    private String userName;
    private String accessToken;
    private String roleID;
    private String roleName;
    /**
     * Int fields stay 0 until set, and toString() shows that 0 like a real value.
     */
    private int roleLevel;
    private String serverID;
    private int gender;
    private int age;

    public void setUid(String uid) { this.uid = uid; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    public void setRoleID(String roleID) { this.roleID = roleID; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public void setServerID(String serverID) { this.serverID = serverID; }

    public void setGender(int gender) { this.gender = gender; }

    public void setAge(int age) { this.age = age; }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", userName=" + userName + ", accessToken=" + accessToken
                + ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverID=" + serverID + ", gender=" + gender + ", age=" + age + "}";
    }
}
