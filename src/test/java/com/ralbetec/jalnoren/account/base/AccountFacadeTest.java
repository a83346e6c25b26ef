/*
 * Checks AccountFacade's answers against the user saved in AccountManager.getInstance(). Saving
 * null means logged out, while login() saves a user with id 99, phone 123 and the given vip type
 * and expiry. The second test saves baby info through the SDK account base, expects the success
 * callback to have run by the time the call returns, reads the info back as JSON, then logs out.
 * tearDown clears the saved user after every test.
 */
package com.ralbetec.jalnoren.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.account.base.AccountManager;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the account routes ask AccountFacade: login state, membership, user and baby data, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFacadeTest {

    @After
    public void tearDown() {
        // Saving null is how these tests log out; it is the state the first test starts from.
        AccountManager.getInstance().saveUser(null);
    }

    /**
     * Puts vipType and vipExpiry straight into the bean. The cases below show (1,0) as a VIP
     * member not overdue, (1,1) as overdue and not VIP, and (0,0) as no member.
     */
    private static void login(int vipType, int vipExpiry) {
        UserBean user = new UserBean();
        user.setAccountID(99);
        user.setPhone("123");
        user.setVipType(vipType);
        user.setVipExpiry(vipExpiry);
        AccountManager.getInstance().saveUser(user);
    }

    @Test
    public void loginStateAndMembershipFollowTheSavedUser() {
        // When logged out, the user is not a member, and getUserData gives the empty string rather
        // than null.
        AccountManager.getInstance().saveUser(null);
        assertFalse(AccountFacade.getAccountState().isLoggedIn());
        assertFalse(AccountFacade.getAccountFlow().isMember());
        assertEquals("", AccountFacade.getAccountState().getUserData());

        login(1, 0);
        assertTrue(AccountFacade.getAccountState().isLoggedIn());
        assertEquals(99, AccountFacade.getAccountState().getUserId());
        assertEquals("123", AccountFacade.getAccountState().getPhone());
        // getUserData serialises the saved user; the check looks for the id as compact JSON.
        assertTrue(AccountFacade.getAccountState().getUserData().contains("\"accountID\":99"));
        assertTrue(AccountFacade.getAccountFlow().isMember());
        assertTrue(AccountFacade.getAccountFlow().isVipMember());
        assertFalse(AccountFacade.getAccountFlow().isOverdue());

        // Only the expiry changes from the previous login, yet isVip becomes false and isOverdue
        // true.
        login(1, 1);
        assertFalse(AccountFacade.getAccountFlow().isVip());
        assertTrue(AccountFacade.getAccountFlow().isOverdue());

        login(0, 0);
        assertFalse(AccountFacade.getAccountFlow().isMember());
        assertFalse(AccountFacade.getAccountFlow().isOverdue());
    }

    @Test
    public void babyInfoIsSavedAndLogoutClearsTheUser() {
        BabyInfoBean baby = new BabyInfoBean();
        baby.setName("Leo");
        baby.setBirthday(1000L);
        baby.setSex(1);
        boolean[] saved = {false};
        // The success callback sets saved[0], and the check right after the call requires
        // saveBabyInfo to invoke it synchronously. A one-element array is used because a lambda
        // can only capture effectively final locals.
        AccountFacade.getModuleFactory().getSdkAccountBase().saveBabyInfo(baby, () -> {
            saved[0] = true;
            return null;
        }, null);
        assertTrue(saved[0]);
        String json = AccountFacade.getAccountModuleFactory().getAccountInfo();
        assertTrue(json, json.contains("\"name\":\"Leo\"") && json.contains("\"birthday\":1000"));

        login(1, 0);
        // Logout called with null arguments must still clear the saved user.
        AccountFacade.getModuleFactory().getLoginModule().logout(null, null);
        assertFalse(AccountFacade.getAccountState().isLoggedIn());
    }
}
