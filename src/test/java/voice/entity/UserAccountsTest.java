/*
 * Checks UserAccounts in two ways. A user serialized with writeJSON and parsed back keeps its
 * fields and both bound accounts. Unbinding is allowed only for a bound account that is not the
 * type the user signed in with. qqUserWithSina builds the shared fixture: a QQ sign-in user with
 * both QQ and Sina accounts bound.
 */
package voice.entity;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class UserAccountsTest {

	private static UserAccounts qqUserWithSina() {
		UserAccounts user = new UserAccounts();
		user.userId = 42;
		user.idx = 1042;
		user.nickname = "Ann";
		user.accounttypeid = AccountType.QQ.getTypeId();
		user.token = "tok";
		user.coin = 7;
		user.bindAccount(new UserAccount(AccountType.QQ, "qq-open", "qq-token", 1000L));
		UserAccount sina = new UserAccount(AccountType.SINA, "sina-open", "sina-token", 2000L);
		sina.accountId = "s1";
		user.bindAccount(sina);
		return user;
	}

	@Test
	public void writeJsonReadsBackWithBoundAccounts() {
		UserAccounts back = new UserAccounts(qqUserWithSina().writeJSON().toString());
		assertEquals(42, back.userId);
		assertEquals(1042, back.idx);
		assertEquals("Ann", back.nickname);
		// The sign-in type was set from QQ's type id and is expected back as 2.
		assertEquals(2, back.accounttypeid);
		assertEquals("tok", back.token);
		assertEquals(7, back.coin);
		assertEquals(2, back.getAccounts().size());
		UserAccount sina = back.getUserAccount(AccountType.SINA);
		assertEquals(AccountType.SINA, sina.type);
		assertEquals("sina-open", sina.openId);
		assertEquals("sina-token", sina.accessToken);
		assertEquals(2000L, sina.expireTime);
		assertEquals("s1", sina.accountId);
	}

	@Test
	public void onlyBoundAccountsOtherThanTheSignInWayCanBeUnbound() {
		UserAccounts user = qqUserWithSina();
		// QQ is refused because it is the sign-in type, and WEIXIN is refused because it was never
		// bound. Sina is allowed.
		assertFalse(user.canUnbindAccount(AccountType.QQ));
		assertFalse(user.canUnbindAccount(AccountType.WEIXIN));
		assertTrue(user.canUnbindAccount(AccountType.SINA));
		assertTrue(user.unbindAccount(AccountType.SINA));
		assertNull(user.getUserAccount(AccountType.SINA));
		// A second unbind returns false because the Sina account is already gone.
		assertFalse(user.unbindAccount(AccountType.SINA));
	}
}
