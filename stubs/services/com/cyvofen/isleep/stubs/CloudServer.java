/*
 * Each service name becomes an HTTP context under the configured base path. A request body is
 * decoded with the compact protocol and handed to its processor while the CloudServer lock is
 * held; the test-facing methods take the same lock, so the in-memory maps see one call at a time.
 * start must run before addContext, because contexts are added to the server that start creates. A
 * login stores a fresh Session on the account, and every call that goes through authenticate must
 * carry that session's clientId and an access token rebuilt from its initialToken, or it fails
 * with NO_AUTHORITY.
 */
package com.cyvofen.isleep.stubs;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.AccountInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.advice.Advice;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.advice.AdviceService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.AppService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionStatus;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.AuthService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.AuthUserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.LoginResult;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.LoginResultExtInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.LogoutExtInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.UserType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserGender;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthMode;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DigestAuthenticationReq;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DigestAuthorizationRes;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SortType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.sleepDataService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.device.DeviceBoundInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.device.DeviceBoundService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * STAND-IN for the iSleep cloud server, which can't be had. It serves the seven Thrift services
 * that the app calls (compact protocol over HTTP, at the URLs of rpc-thrift-config.properties) and
 * keeps its state in memory: accounts and profiles, mobile numbers and verify codes, device
 * bindings, sleep records, advice and the app version it offers. Logins are checked with the
 * digest scheme the client computes (resSign, access token from CSS1/CSS2). Verify codes that the
 * real service sends by SMS are printed.
 *
 * Run alone: {@code java ... com.cyvofen.isleep.stubs.CloudServer} (see README).
 */
public class CloudServer {

	/** The client clears its session when an auth failure's message holds this. */
	static final String NO_AUTHORITY = "鉴权不通过";

	private final Properties config = new Properties();
	private final String basePath;
	private final int port;
	private HttpServer server;
	private final SecureRandom random = new SecureRandom();

	private final Map<String, Account> accountsByName = new HashMap<String, Account>();
	private final Map<String, Account> accountsById = new HashMap<String, Account>();
	private final Map<String, String> codesByMobile = new HashMap<String, String>();
	private final List<String> verifiedMobiles = new ArrayList<String>();
	private final List<Advice> advices = new ArrayList<Advice>();
	private VersionInfo version = new VersionInfo();
	private int nextUserId = 1;

	/** One user of the service. */
	static class Account {
		String userAccount;
		String password;
		String mobile;
		String deviceId = "";
		UserInfo info = new UserInfo();
		Session session;
		final List<SleepData> records = new ArrayList<SleepData>();
	}

	/** What the last login handed out; a DIGEST call is checked against it. */
	static class Session {
		String clientId;
		long initialCount;
		String initialToken;
	}

	public CloudServer() {
		try (InputStream in = CloudServer.class.getClassLoader().getResourceAsStream("rpc-thrift-config.properties")) {
			config.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("rpc-thrift-config.properties not readable", e);
		}
		URI base = URI.create(config.getProperty("thrift.default.baseurl"));
		port = base.getPort();
		basePath = base.getPath();
		version.setRecommendedVersion("1.1.18");
		version.setCurrentStatus(VersionStatus.COMPATIBLE);
		version.setLinkUrl("");
	}

	/** Runs the cloud stand-in with the upload stand-in on its server. */
	public static void main(String[] args) throws IOException {
		CloudServer cloud = new CloudServer();
		cloud.start();
		new UploadServer(cloud);
		System.out.println("cloud and upload stand-ins listening on port " + cloud.port() + "; stop with Ctrl-C");
	}

	public int port() {
		return port;
	}

	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		serve("auth-service", new AuthService.Processor<AuthService.Iface>(new Auth()));
		serve("account-service", new AccountService.Processor<AccountService.Iface>(new Accounts()));
		serve("user-service", new UserService.Processor<UserService.Iface>(new Users()));
		serve("app-service", new AppService.Processor<AppService.Iface>(new Apps()));
		serve("advice-service", new AdviceService.Processor<AdviceService.Iface>(new Advices()));
		serve("deviceBound-service", new DeviceBoundService.Processor<DeviceBoundService.Iface>(new Devices()));
		serve("sleep-data-service", new sleepDataService.Processor<sleepDataService.Iface>(new SleepRecords()));
		server.start();
	}

	/** Adds a path to the running HTTP server; the upload stand-in shares it. */
	public synchronized void addContext(String path, com.sun.net.httpserver.HttpHandler handler) {
		server.createContext(path, handler);
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void serve(String name, final TProcessor processor) {
		server.createContext(basePath + name + ".copa", exchange -> {
			try {
				byte[] request = exchange.getRequestBody().readAllBytes();
				TMemoryBuffer reply = new TMemoryBuffer(1024);
				synchronized (CloudServer.this) {
					processor.process(new TCompactProtocol(new TMemoryInputTransport(request)), new TCompactProtocol(reply));
				}
				send(exchange, 200, "application/x-thrift", java.util.Arrays.copyOf(reply.getArray(), reply.length()));
			} catch (TException e) {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			}
		});
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- what a test or a run may ask of the stand-in ----

	/** The last verify code "sent by SMS" to the number, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return codesByMobile.get(mobile);
	}

	public synchronized boolean hasAccount(String userAccount) {
		return accountsByName.containsKey(userAccount);
	}

	/** The user id of an account, or null. */
	public synchronized String userId(String userAccount) {
		Account account = accountsByName.get(userAccount);
		return account == null ? null : account.info.getUserId();
	}

	/** The records the server holds for the user id. */
	public synchronized List<SleepData> records(String userId) {
		Account account = accountsById.get(userId);
		return account == null ? new ArrayList<SleepData>() : new ArrayList<SleepData>(account.records);
	}

	/** Stores a record for the user id; false when there is no such user. */
	public synchronized boolean addRecord(String userId, SleepData record) {
		Account account = accountsById.get(userId);
		if (account == null) {
			return false;
		}
		account.records.add(record);
		return true;
	}

	public synchronized List<Advice> advices() {
		return new ArrayList<Advice>(advices);
	}

	/** The version the app service offers from now on. */
	public synchronized void offerVersion(String recommendedVersion, VersionStatus status, String linkUrl) {
		version = new VersionInfo(linkUrl, recommendedVersion, status);
	}

	// ---- the digest rules the client computes ----

	String digest(String data) {
		return DigestUtils.sha256Hex(data);
	}

	String resSign(String userAccount, String clientId, String userId) {
		return digest(userAccount + ":" + clientId + ":" + config.getProperty("thrift.auth.CSS1") + ":" + userId);
	}

	String accessToken(CommArgs args, DigestAuthenticationReq auth, String initialToken) {
		String hs1 = digest(args.getTerminalInfo().getDeviceType().getValue() + "|" + args.getTerminalInfo().getDeviceId()
				+ "|" + args.getAppInfo().getAppId() + "|" + args.getAppInfo().getAppVersion() + "|" + args.getUserId()
				+ "|" + auth.getClientRandom() + "|" + auth.getClientId());
		String hs2 = digest(initialToken + "||" + auth.getClientCount() + "||" + config.getProperty("thrift.auth.CSS2"));
		return digest(hs1 + "DIGEST001" + hs2);
	}

	/** The account a DIGEST call speaks for; anything else is refused. */
	Account authenticate(CommArgs args) throws AuthException {
		Account account = args == null ? null : accountsById.get(args.getUserId());
		DigestAuthenticationReq auth = args == null ? null : args.getDigestAuthenticationReq();
		if (account == null || account.session == null || auth == null || args.getAuthMode() != AuthMode.DIGEST
				|| args.getTerminalInfo() == null || args.getAppInfo() == null
				|| !account.session.clientId.equals(auth.getClientId())
				|| !accessToken(args, auth, account.session.initialToken).equals(auth.getAccessToken())) {
			throw new AuthException(NO_AUTHORITY + "：请重新登录");
		}
		return account;
	}

	private String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xFF));
		}
		return sb.toString();
	}

	private String sendCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codesByMobile.put(mobile, code);
		System.out.println("[cloud stand-in] SMS to " + mobile + ": 您的验证码是 " + code);
		return code;
	}

	private Account byMobile(String mobile) {
		for (Account account : accountsById.values()) {
			if (mobile != null && mobile.equals(account.mobile)) {
				return account;
			}
		}
		return null;
	}

	private static ReturnMessage ok(String message) {
		return new ReturnMessage(true, message);
	}

	// ---- the services ----

	class Auth implements AuthService.Iface {
		public LoginResult login(CommArgs commArgs, String userAccount, String password, String verifyCode, UserType userType)
				throws AuthException {
			Account account = accountsByName.get(userAccount);
			if (account == null || !account.password.equals(password)) {
				throw new AuthException(NO_AUTHORITY + "：账号或密码错误");
			}
			Session session = new Session();
			session.clientId = randomHex(16);
			session.initialCount = random.nextInt(1000);
			session.initialToken = randomHex(16);
			account.session = session;
			String userId = account.info.getUserId();
			DigestAuthorizationRes res = new DigestAuthorizationRes(session.clientId, session.initialCount,
					session.initialToken, resSign(userAccount, session.clientId, userId));
			return new LoginResult(new AuthUserInfo(userId), res, new LoginResultExtInfo(randomHex(8)));
		}

		public void logout(CommArgs commArgs, LogoutExtInfo logoutExtInfo) throws AuthException {
			authenticate(commArgs).session = null;
		}
	}

	class Accounts implements AccountService.Iface {
		public AccountInfo registerAccount(CommArgs commArgs, String email, String mobileNum, String password,
				String userName, String userAccount, Gender gender) throws BizException {
			if (userAccount == null || userAccount.isEmpty() || password == null || password.isEmpty()) {
				throw new BizException("账号和密码不能为空");
			}
			if (accountsByName.containsKey(userAccount)) {
				throw new BizException("账号已存在");
			}
			Account account = new Account();
			account.userAccount = userAccount;
			account.password = password;
			account.info.setUserId(String.format("U%07d", nextUserId++));
			account.info.setUserName(userName);
			account.info.setPersonName(userName);
			account.info.setEmail(email);
			account.info.setMobileNum(mobileNum);
			account.info.setGender(gender == Gender.MALE ? UserGender.MALE : UserGender.FEMALE);
			accountsByName.put(userAccount, account);
			accountsById.put(account.info.getUserId(), account);
			return new AccountInfo(account.info.getUserId(), userAccount);
		}

		public void editPassword(CommArgs commArgs, String oldPassword, String newPassword)
				throws AuthException, BizException {
			Account account = authenticate(commArgs);
			if (!account.password.equals(oldPassword)) {
				throw new BizException("原密码错误");
			}
			account.password = newPassword;
		}

		public void sendVerifyCodeForBindMobile(CommArgs commArgs, String userId, String mobileNum) {
			sendCode(mobileNum);
		}

		public void validateVerifyCode(CommArgs commArgs, String userId, String mobileNum, String verifyCode)
				throws BizException {
			String code = codesByMobile.get(mobileNum);
			if (code == null || !code.equals(verifyCode)) {
				throw new BizException("验证码错误");
			}
			codesByMobile.remove(mobileNum);
			verifiedMobiles.add(mobileNum);
		}

		public ReturnMessage bindMobilePhone(CommArgs commArgs, String userId, String mobileNum)
				throws AuthException, BizException {
			Account account = authenticate(commArgs);
			if (!verifiedMobiles.remove(mobileNum)) {
				throw new BizException("请先验证手机号");
			}
			account.mobile = mobileNum;
			account.info.setMobileNum(mobileNum);
			return ok("");
		}

		public void sendVerifyCodeForPasswordBack(CommArgs commArgs, String userAccount, String mobileNum)
				throws BizException {
			if (byMobile(mobileNum) == null) {
				throw new BizException("该手机号未绑定账号");
			}
			sendCode(mobileNum);
		}

		public void resetPassword(CommArgs commArgs, String mobileNum, String newPassword) throws BizException {
			Account account = byMobile(mobileNum);
			if (account == null || !verifiedMobiles.remove(mobileNum)) {
				throw new BizException("请先验证手机号");
			}
			account.password = newPassword;
		}
	}

	class Users implements UserService.Iface {
		public UserInfo getUserInfo(CommArgs commArgs, String userId) throws AuthException {
			return authenticate(commArgs).info;
		}

		public ReturnMessage setUserInfo(CommArgs commArgs, UserInfo userInfo) throws AuthException {
			Account account = authenticate(commArgs);
			userInfo.setUserId(account.info.getUserId());
			account.info = userInfo;
			return ok("更新成功");
		}

		public ReturnMessage resetUserAccount(CommArgs commArgs, String userId, String userAccount)
				throws AuthException, BizException {
			Account account = authenticate(commArgs);
			if (accountsByName.containsKey(userAccount)) {
				throw new BizException("账号已存在");
			}
			accountsByName.remove(account.userAccount);
			account.userAccount = userAccount;
			accountsByName.put(userAccount, account);
			return ok("");
		}
	}

	class Apps implements AppService.Iface {
		public VersionInfo validateVersion(CommArgs commArgs) {
			return version;
		}
	}

	class Advices implements AdviceService.Iface {
		public ReturnMessage addAdvice(CommArgs commArgs, Advice advice) throws AuthException {
			authenticate(commArgs);
			advices.add(advice);
			return ok("感谢您的反馈");
		}
	}

	class Devices implements DeviceBoundService.Iface {
		public ReturnMessage searchDeviceBound(CommArgs commArgs) throws AuthException {
			return ok(authenticate(commArgs).deviceId);
		}

		public ReturnMessage bindDevice(CommArgs commArgs, DeviceBoundInfo deviceBoundInfo) throws AuthException {
			authenticate(commArgs).deviceId = deviceBoundInfo.getDeviceId();
			return ok("");
		}

		public ReturnMessage unbindDevice(CommArgs commArgs, DeviceBoundInfo deviceBoundInfo) throws AuthException {
			authenticate(commArgs).deviceId = "";
			return ok("");
		}
	}

	class SleepRecords implements sleepDataService.Iface {
		public List<SleepData> searchSleepData(CommArgs commArgs, String startTime, String endTime, int offset, int count,
				SortType sortType) throws AuthException {
			return select(authenticate(commArgs), startTime, endTime, offset, count);
		}

		public List<SleepData> searchSleepDataFromTarget(CommArgs commArgs, String userUniqueId, String startTime,
				String endTime, int offset, int count, SortType sortType) throws AuthException, BizException {
			authenticate(commArgs);
			Account target = accountsById.get(userUniqueId);
			if (target == null) {
				throw new BizException("用户不存在");
			}
			return select(target, startTime, endTime, offset, count);
		}

		public String searchTargetPersonInfo(CommArgs commArgs, String userUniqueId) throws BizException {
			Account target = accountsById.get(userUniqueId);
			if (target == null) {
				throw new BizException("用户不存在");
			}
			String name = target.info.getUserName();
			return name == null || name.isEmpty() ? target.userAccount : name;
		}

		/** Records updated after startTime up to endTime (epoch seconds, "" = open), oldest first. */
		private List<SleepData> select(Account account, String startTime, String endTime, int offset, int count) {
			List<SleepData> found = new ArrayList<SleepData>();
			for (SleepData record : account.records) {
				long updated = Long.parseLong(record.getUpdateTime()) / 1000;
				if ((startTime == null || startTime.isEmpty() || updated > Long.parseLong(startTime))
						&& (endTime == null || endTime.isEmpty() || updated <= Long.parseLong(endTime))) {
					found.add(record);
				}
			}
			found.sort(Comparator.comparingLong(record -> Long.parseLong(record.getStartTime())));
			return new ArrayList<SleepData>(found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size())));
		}
	}
}
