/*
 * Stand-in for the app's server, which can't be had here: one small in-process HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver). The start command and the tests set http.proxyHost and
 * http.proxyPort to it, so every plain http request of the app reaches it whatever host the code
 * names; it answers by path (proxy-form request lines, double slashes collapsed) and computes each
 * answer from its own state in memory; uploaded files are kept under the data folder.
 *
 * It answers: lewConfig.php (host set); accounts (/user/..., /sms/sendMsg), profile and uploads
 * (multipart), regions and schools, the client's error report (clientRequestError); the app
 * release check and system messages; the book store, goods specs and orders (createOrderM, always
 * left unpaid), the activations (always refused) and the purchase queries getUserPermission,
 * getUserAddPermission, getGoodResource (unpaid unless markBought was called); a bought book's
 * units (getBookUnit) from the content folder; the H5 package that publishH5 made
 * (staticFileUpdate, GET under /h5/); follow-read and practice records (/crowdUser/...); songs,
 * likes and shares (/crowdUser/getSong, song.json, /karaoke/...); classes, members, albums and
 * class results (/crowd/..., /crowd/pic/..., /crowdStatistics/...). It serves GET of uploaded
 * files under /uploads/ and /headpic/, and of the content folder's files under /books/ and the
 * resource host.
 * Every signed request must carry sign = md5 hex of the sorted "k=v&" text of its other
 * parameters; uploads sign "filePath=..&time=..&" (+"uid=..&").
 */
package com.tv189.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

	/** Hosts handed out by lewConfig.php; through the proxy they all lead back here. */
	static final String API_HOST = "http://api.example/";
	static final String FILE_SERVICE = "http://files.example/";
	static final String UPLOAD_HOST = FILE_SERVICE + "uploads/";
	static final String RES_HOST = "http://res.example/";
	static final String HEAD_PIC_HOST = API_HOST + "headpic/";
	static final String LEW_SHARE = "http://share.example/lewShare/index.html";
	static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};

	static final String OK = "0";
	static final String BAD_SIGN = "10001";	//签名错误
	static final String BAD_PARAMS = "10002";	//参数错误
	static final String SESSION_EXPIRED = "100007";	//登录失效，客户端回到登录页
	static final String ACCOUNT_EXISTS = "20010";	//账号已存在
	static final String NO_ACCOUNT = "20011";	//账号不存在
	static final String BAD_PASSWORD = "20012";	//密码错误
	static final String BAD_CODE = "20013";	//验证码错误
	static final String BAD_CARD = "20014";	//激活卡无效
	static final String NO_SCHOOL = "20029";	//该地区没有学校
	static final String NOT_BOUGHT = "20030";	//未购买
	static final String NO_GOODS = "20040";	//商品不存在
	static final String ACTIVATE_REFUSED = "20050";	//激活码无效
	static final String NO_CROWD = "20060";	//班级不存在
	static final String NO_RIGHT = "20061";	//无权限
	static final String CROWD_STOPPED = "20062";	//班级已停用
	static final String CROWD_JOINED = "20063";	//已加入该班级
	static final String BAD_ALBUM_NAME = "40045";	//相册名不合法

	private static final Charset UTF8 = StandardCharsets.UTF_8;

	private final HttpServer server;
	private final ExecutorService executor;
	private final File uploadDir;
	private final File contentDir;	// books/<resourceId>/units/<unitId>.zip and the files they name
	private final File headPicDir;
	private final SecureRandom random = new SecureRandom();

	private final Map<String, Account> accounts = new LinkedHashMap<>();	// userId -> account
	private final Map<String, String> tokens = new HashMap<>();	// token -> userId
	private final Map<String, String> smsCodes = new HashMap<>();	// type + ":" + phone -> code
	private final Map<String, String> lastSms = new HashMap<>();	// phone -> last code sent
	private final List<String> errorReports = new ArrayList<>();	// uploaded error-log paths reported
	private final Map<String, Book> books = new LinkedHashMap<>();	// resourceId -> book
	private final Map<String, Map<String, Object>> songs = new LinkedHashMap<>();	// songId -> song
	private int nextSongId = 1;
	private Map<String, Object> release;	// the published app release, or null
	private final List<Object> messages = new ArrayList<>();	// system messages, newest last
	private String h5Version;	// the published H5 package, zipped under "/h5/lew_<version>.zip"
	private byte[] h5Zip;
	private int nextOrderId = 1;
	private final Map<String, Map<String, Object>> answerRecords = new HashMap<>();	// userId/bookId/unitId/groupId or lewGroupId -> record
	private int nextUserId = 10001;
	private final Map<String, Crowd> crowds = new LinkedHashMap<>();	// crowdId -> class
	private final List<Pic> pics = new ArrayList<>();	// class photos, in upload order
	private final List<Answer> answers = new ArrayList<>();	// follow-read and practice answers
	private int nextCrowdId = 1;
	private long nextPicId = 1;

	/** Province / city / district / school table answered by getAreaInfo, getCityInfo, getSchoolInfo. */
	private final List<Region> provinces = new ArrayList<>();
	private final List<Region> schools = new ArrayList<>();	// parent = district id

	private BackendServer(File dataDir) throws IOException {
		uploadDir = new File(dataDir, "uploads");
		headPicDir = new File(dataDir, "headpic");
		contentDir = new File(dataDir, "content");
		fillRegions();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	/** Starts the server on a free port of 127.0.0.1; uploaded files go under dataDir (a new temporary folder if null). */
	public static BackendServer start(File dataDir) throws IOException {
		if (dataDir == null) {
			dataDir = Files.createTempDirectory("backend").toFile();
		}
		BackendServer backend = new BackendServer(dataDir);
		backend.server.start();
		return backend;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Adds a phone account as registration would (userType "01" student, "04" teacher); returns its userId. */
	public synchronized String addAccount(String phone, String password, String userType) {
		if (findAccount(phone) != null) {
			throw new IllegalArgumentException("account exists: " + phone);
		}
		return createAccount(phone, password, userType).userId;
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	/** The paths of the error logs reported so far, under the upload host. */
	public synchronized List<String> errorReports() {
		return new ArrayList<>(errorReports);
	}

	/** Puts a book on sale: getGoodResource finds it by goodsId. */
	public synchronized void addBook(String resourceId, String goodsId, String name) {
		books.put(resourceId, new Book(resourceId, goodsId, name));
	}

	/** Marks a book bought for an account for one year; only a test calls this. */
	public synchronized void markBought(String phone, String resourceId) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		markBought(phone, resourceId, new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
	}

	/** Marks a book bought for an account until the given day ("yyyy-MM-dd"); only a test calls this. */
	public synchronized void markBought(String phone, String resourceId, String lastDay) {
		Account account = findAccount(phone);
		if (account == null || !books.containsKey(resourceId)) {
			throw new IllegalArgumentException("unknown account or book: " + phone + ", " + resourceId);
		}
		account.bought.put(resourceId, lastDay + " 23:59:59");
	}

	/** A song the account published earlier, as song.json keeps it; returns its songId. */
	public synchronized int addSong(String phone, String bookId, String unitId, String coursewareId, String title, String path) {
		Map<String, String> p = new HashMap<>();
		p.put("bookId", bookId);
		p.put("unitId", unitId);
		p.put("coursewareId", coursewareId);
		p.put("title", title);
		p.put("path", path);
		return publish(findAccount(phone), p);
	}

	/** How many likes a song has. */
	public synchronized int likes(int songId) {
		return (Integer) songs.get(String.valueOf(songId)).get("laud");
	}

	/**
	 * Publishes an app release for the version check; its APK (none if null) is served under the
	 * upload host. forced: closing the update prompt closes the app.
	 */
	public synchronized void publishRelease(String version, String name, String description, boolean forced, byte[] apk) {
		String path = "apk/" + name + ".apk";
		File file = safeFile(uploadDir, path);
		file.delete();
		if (apk != null) {
			file.getParentFile().mkdirs();
			try {
				Files.write(file.toPath(), apk);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		release = new LinkedHashMap<>();
		release.put("version", version);
		release.put("path", UPLOAD_HOST + path);
		release.put("name", name);
		release.put("description", description);
		release.put("isupdate", forced ? 1 : 0);
	}

	/** Adds a system message, dated now. */
	public synchronized void addMessage(String title, String message) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		item.put("title", title);
		item.put("message", message);
		messages.add(item);
	}

	/** A group's result of an account, as its page would post it; only a test calls this. */
	public synchronized void putGroupScore(String phone, String bookId, String unitId, String groupId, int score) {
		Map<String, String> p = new HashMap<>();
		p.put("bookId", bookId);
		p.put("unitId", unitId);
		p.put("groupId", groupId);
		p.put("groupScore", String.valueOf(score));
		keepGroupResult(findAccount(phone).userId, p);
	}

	/** The unit result an account has submitted ("score/stars"), or null. */
	public synchronized String unitResult(String userId, String bookId, String unitId, String lewGroupId) {
		Map<String, String> p = new HashMap<>();
		p.put("bookId", bookId);
		p.put("unitId", unitId);
		Map<String, Object> record = answerRecords.get(recordKey(userId, p, "lew" + lewGroupId));
		return record == null ? null : record.get("score") + "/" + record.get("stars");
	}

	// account screens: profile fields a test sets
	/** Sets one profile field of an account (nickName, gender, schoolName, headUrl, ...), as the profile screens would. */
	public synchronized void setProfile(String phone, String key, String value) {
		Account account = findAccount(phone);
		if (account == null || !Arrays.asList(Account.PROFILE).contains(key)) {
			throw new IllegalArgumentException("unknown account or field: " + phone + ", " + key);
		}
		account.fields.put(key, value);
	}

	/**
	 * Records one answer of a student, as the follow-read ("01") or practice ("02") submit of a
	 * unit keeps it: a topic of a group with its score (0-100; practice: 100 right, 0 wrong).
	 */
	public synchronized void recordAnswer(String phone, String bookId, String unitId, String type,
			int groupId, String groupName, String gtopic, int sort, int score) {
		Account account = findAccount(phone);
		if (account == null) {
			throw new IllegalArgumentException("unknown account: " + phone);
		}
		answers.add(new Answer(account.userId, bookId, unitId, type, groupId, groupName, gtopic, sort, score, now()));
	}

	/** A teacher's class as creating it in the app makes it, flag 01 running or 02 stopped; returns its number. */
	public synchronized String addCrowd(String creatorPhone, String name, String flag) {
		Account creator = findAccount(creatorPhone);
		if (creator == null) {
			throw new IllegalArgumentException("unknown account: " + creatorPhone);
		}
		Crowd crowd = new Crowd(String.valueOf(nextCrowdId), String.valueOf(100000 + nextCrowdId++), creator);
		crowd.name = name;
		crowd.gradeNo = "3";
		crowd.gradeName = GRADES[2];
		crowd.flag = flag;
		crowd.members.put(creator.userId, "1");
		crowds.put(crowd.id, crowd);
		return crowd.no;
	}

	/** Puts an account into a class with a role: 2 manager, 3 member. */
	public synchronized void addMember(String crowdNo, String phone, String role) {
		Account account = findAccount(phone);
		if (account == null || crowdByNo(crowdNo) == null) {
			throw new IllegalArgumentException("unknown account or class: " + phone + ", " + crowdNo);
		}
		crowdByNo(crowdNo).members.put(account.userId, role);
	}

	/** Stores a photo file on the file service and files it in an album of the class. */
	public synchronized void addPhoto(String crowdNo, String album, String fileName, byte[] data) throws IOException {
		String path = "/LEW/photos/" + fileName;
		File file = safeFile(uploadDir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		pics.add(new Pic(nextPicId++, crowdByNo(crowdNo).id, path, album, now()));
	}

	/** The number of the class of this name, or null. */
	public synchronized String crowdNo(String crowdName) {
		for (Crowd crowd : crowds.values()) {
			if (crowd.name.equals(crowdName)) {
				return crowd.no;
			}
		}
		return null;
	}

	/** The class's members by phone or account number, each with its role (1 creator, 2 manager, 3 member). */
	public synchronized Map<String, String> members(String crowdNo) {
		Map<String, String> members = new LinkedHashMap<>();
		for (Crowd crowd : crowds.values()) {
			if (crowd.no.equals(crowdNo)) {
				for (Map.Entry<String, String> member : crowd.members.entrySet()) {
					members.put(accounts.get(member.getKey()).accountNo, member.getValue());
				}
			}
		}
		return members;
	}

	/** The class's albums, each with the file names of its photos, in album order. */
	public synchronized Map<String, List<String>> albums(String crowdNo) {
		Map<String, List<String>> albums = new LinkedHashMap<>();
		for (Pic pic : sortedPics()) {
			if (crowds.get(pic.crowdId).no.equals(crowdNo)) {
				List<String> names = albums.get(pic.picGroup);
				if (names == null) {
					albums.put(pic.picGroup, names = new ArrayList<>());
				}
				names.add(pic.path.substring(pic.path.lastIndexOf('/') + 1));
			}
		}
		return albums;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			path = path == null ? "/" : path.replaceAll("/{2,}", "/");
			byte[] body = readAll(exchange.getRequestBody());
			Reply reply;
			if ("GET".equals(exchange.getRequestMethod()) && (path.startsWith("/uploads/") || path.startsWith("/headpic/"))) {
				reply = serveFile(path);
			} else if ("GET".equals(exchange.getRequestMethod()) && (path.startsWith("/books/")
					|| RES_HOST.contains("//" + exchange.getRequestURI().getHost() + "/"))) {
				synchronized (this) {
					reply = serveContent(path);
				}
			} else {
				Params params = Params.parse(exchange.getRequestURI().getRawQuery(),
						exchange.getRequestHeaders().getFirst("Content-Type"), body);
				synchronized (this) {
					reply = route(path, params);
				}
			}
			exchange.getResponseHeaders().set("Content-Type", reply.contentType);
			exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			if (reply.body.length > 0) {
				OutputStream out = exchange.getResponseBody();
				out.write(reply.body);
				out.close();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private Reply route(String path, Params params) {
		if ("/lewConfig.php".equals(path)) {
			return hostConfig();
		}
		if (path.startsWith("/h5/")) {
			return h5Package(path);
		}
		Map<String, String> p;
		if ("/user/uploadPic.json".equals(path) || "/elip/file/upload".equals(path)) {
			p = params.checkUploadSign();
		} else {
			p = params.checkSign();
		}
		if (p == null) {
			return fail(BAD_SIGN, "签名错误");
		}
		switch (path) {
			case "/user/phoneLogin.json":
				return phoneLogin(p);
			case "/user/partyLogin.json":
				return partyLogin(p);
			case "/user/phoneRegister.json":
				return phoneRegister(p);
			case "/user/teacherRegister.json":
				return teacherRegister(p);
			case "/sms/sendMsg.json":
				return sendMsg(p);
			case "/user/resetPassword.json":
				return resetPassword(p);
			case "/user/getUserInfo.json":
				return getUserInfo(p);
			case "/user/logOut.json":
				return logOut(p);
			case "/user/modifyUserInfo.json":
				return modifyUserInfo(p);
			case "/user/modifyPassword.json":
				return modifyPassword(p);
			case "/user/uploadPic.json":
				return uploadPic(p, params.files.get("File"));
			case "/user/modifyUserHead.json":
				return modifyUserHead(p);
			case "/elip/file/upload":
				return uploadFile(p, params.files.get("File"));
			case "/ps/courseWareAction/clientRequestError.json":
				return clientError(p);
			case "/user/getAreaInfo.json":
				return areaInfo();
			case "/user/getCityInfo.json":
				return cityInfo(p);
			case "/user/getSchoolInfo.json":
				return schoolInfo(p);
			case "/goods/activate.action":
			case "/goods/card/activate.action":
				return activate(p);
			case "/goods/getUserPermission.action":
				return userPermission(p);
			case "/goods/getUserAddPermission.json":
				return userAddPermission(p);
			case "/goods/getGoodResource.json":
				return goodResource(p);
			// songs: karaoke recordings, their likes and shares
			case "/crowdUser/getSong.json":
				return songs(p);
			case "/crowdUser/song.json":
				return addSong(p);
			case "/karaoke/addLaud.json":
				return addLaud(p);
			case "/karaoke/deleteSong.json":
				return deleteSong(p);
			case "/karaoke/share.json":
				return shareSong(p);
			// app release and system messages
			case "/ps/amsAction/updateCourseWareApp.json":
				return appVersion();
			case "/user/getMessage.json":
				return ok("OK", new ArrayList<>(messages));
			// unit hub: H5 package, feature purchase
			case "/file/staticFileUpdate.json":
				return staticFileUpdate();
			case "/goods/createOrderM.json":
				return createOrder(p);
			// follow-read and practice records
			case "/crowdUser/answerReport.json":
				return answerReport(p);
			case "/crowdUser/getAnswerRecoder.json":
				return getAnswerRecoder(p);
			case "/crowdUser/getAnswerReport.json":
				return getAnswerReport(p);
			case "/crowdUser/answerRecoder.json":
				return answerRecoder(p);
			case "/crowdUser/getLewRecoder.json":
				return getLewRecoder(p);
			// unit downloads
			case "/goods/getBookUnit.action":
				return bookUnits(p);
			// books: store and goods specs
			case "/goods/getGoods.action":
				return goods(p);
			case "/goods/getGoodSpec.json":
				return goodSpec(p);
			// classes: grades, classes, members, albums, results
			case "/crowd/getGradeList.action":
				return gradeList(p);
			case "/crowd/crowd.json":
				return crowd(p);
			case "/crowd/getCrowd.json":
				return crowdList(p);
			case "/crowd/getCrowdInfo.json":
				return crowdInfo(p);
			case "/crowd/crowdUser.json":
				return crowdUser(p);
			case "/crowd/getCrowdUser.json":
				return crowdMembers(p);
			case "/crowd/modifyCrowdUser.json":
				return modifyCrowdUser(p);
			case "/crowd/pic/getPic.action":
				return picList(p);
			case "/crowd/pic/pic.json":
				return addPics(p);
			case "/crowd/pic/modifyPic.json":
				return movePics(p);
			case "/crowd/pic/modifyPicGroup.json":
				return renameAlbum(p);
			case "/crowd/pic/deletePic.json":
				return deletePics(p);
			case "/crowdStatistics/getRank.json":
				return rank(p);
			case "/crowdStatistics/getXiangqing.json":
				return topicRates(p);
			case "/crowdStatistics/getCrowdRate.json":
				return crowdRates(p);
			default:
				return new Reply(404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(UTF8));
		}
	}

	// ---------------------------------------------------------------- endpoints

	private Reply hostConfig() {
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("apihost", API_HOST);
		info.put("fileservice", FILE_SERVICE);
		info.put("uploadhost", UPLOAD_HOST);
		info.put("reshost", RES_HOST);
		info.put("headpichost", HEAD_PIC_HOST);
		info.put("lewshare", LEW_SHARE);
		return ok("OK", info);
	}

	/** loginType 01: accountNo + password; 05: accountNo + SMS code of type login. */
	private Reply phoneLogin(Map<String, String> p) {
		String accountNo = get(p, "accountNo");
		Account account = findAccount(accountNo);
		if (account == null) {
			return fail(NO_ACCOUNT, "账号不存在");
		}
		if ("05".equals(get(p, "loginType"))) {
			if (!codeMatches("login", accountNo, get(p, "code"))) {
				return fail(BAD_CODE, "验证码错误");
			}
			smsCodes.remove("login:" + accountNo);
		} else if (account.password == null || !account.password.equals(get(p, "password"))) {
			return fail(BAD_PASSWORD, "账号或密码错误");
		}
		return login(account, "登录成功");
	}

	/** WeChat / QQ login: the account is found by login type and openId, or made as a student. */
	private Reply partyLogin(Map<String, String> p) {
		String openId = get(p, "openId");
		if (openId.isEmpty()) {
			return fail(BAD_PARAMS, "参数错误");
		}
		String key = get(p, "loginType") + ":" + openId;
		Account account = null;
		for (Account a : accounts.values()) {
			if (key.equals(a.partyKey)) {
				account = a;
			}
		}
		if (account == null) {
			account = createAccount("", null, "01");
			account.accountNo = "party" + account.userId;
			account.partyKey = key;
			account.fields.put("nickName", get(p, "nickName"));
			account.fields.put("headUrl", get(p, "headUrl"));
			String sex = get(p, "gender");
			account.fields.put("gender", "01".equals(sex) || "男".equals(sex) || "1".equals(sex) ? "01"
					: "02".equals(sex) || "女".equals(sex) || "2".equals(sex) ? "02" : "");
		}
		return login(account, "登录成功");
	}

	/** Student registration: regType 01 phone free?, 02 SMS code right?, 03 create with password. */
	private Reply phoneRegister(Map<String, String> p) {
		String phone = get(p, "accountNo");
		if (phone.isEmpty()) {
			return fail(BAD_PARAMS, "参数错误");
		}
		switch (get(p, "regType")) {
			case "01":
				return findAccount(phone) != null ? fail(ACCOUNT_EXISTS, "该手机号已注册") : ok("OK", null);
			case "02":
				return codeMatches("register", phone, get(p, "code")) ? ok("OK", null) : fail(BAD_CODE, "验证码错误");
			case "03":
				if (!codeMatches("register", phone, get(p, "code"))) {
					return fail(BAD_CODE, "验证码错误");
				}
				if (findAccount(phone) != null) {
					return fail(ACCOUNT_EXISTS, "该手机号已注册");
				}
				if (get(p, "password").isEmpty()) {
					return fail(BAD_PARAMS, "参数错误");
				}
				smsCodes.remove("register:" + phone);
				createAccount(phone, get(p, "password"), "01");
				return ok("注册成功", null);
			default:
				return fail(BAD_PARAMS, "参数错误");
		}
	}

	/**
	 * Teacher registration: regType 01 checks the activation card, 02 phone free?, 03 SMS code
	 * right?, 04 creates with the card. No card is valid on this server, so 01 and 04 refuse.
	 */
	private Reply teacherRegister(Map<String, String> p) {
		String phone = get(p, "accountNo");
		switch (get(p, "regType")) {
			case "01":
			case "04":
				return fail(BAD_CARD, "激活卡无效");
			case "02":
				if (phone.isEmpty()) {
					return fail(BAD_PARAMS, "参数错误");
				}
				return findAccount(phone) != null ? fail(ACCOUNT_EXISTS, "该手机号已注册") : ok("OK", null);
			case "03":
				return codeMatches("register", phone, get(p, "code")) ? ok("OK", null) : fail(BAD_CODE, "验证码错误");
			default:
				return fail(BAD_PARAMS, "参数错误");
		}
	}

	/** type register (phone must be free), login or resetPwd (account must exist). */
	private Reply sendMsg(Map<String, String> p) {
		String phone = get(p, "phone");
		String type = get(p, "type");
		if (phone.isEmpty() || !("register".equals(type) || "login".equals(type) || "resetPwd".equals(type))) {
			return fail(BAD_PARAMS, "参数错误");
		}
		boolean exists = findAccount(phone) != null;
		if ("register".equals(type) && exists) {
			return fail(ACCOUNT_EXISTS, "该手机号已注册");
		}
		if (!"register".equals(type) && !exists) {
			return fail(NO_ACCOUNT, "账号不存在");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(type + ":" + phone, code);
		lastSms.put(phone, code);
		return ok("验证码已发送", null);
	}

	/** type 01 account exists?, 02 SMS code right?, 03 set newPassword. */
	private Reply resetPassword(Map<String, String> p) {
		String phone = get(p, "phone");
		Account account = findAccount(phone);
		if (account == null) {
			return fail(NO_ACCOUNT, "账号不存在");
		}
		switch (get(p, "type")) {
			case "01":
				return ok("OK", null);
			case "02":
				return codeMatches("resetPwd", phone, get(p, "checkCode")) ? ok("OK", null) : fail(BAD_CODE, "验证码错误");
			case "03":
				if (!codeMatches("resetPwd", phone, get(p, "checkCode"))) {
					return fail(BAD_CODE, "验证码错误");
				}
				if (get(p, "newPassword").isEmpty()) {
					return fail(BAD_PARAMS, "参数错误");
				}
				smsCodes.remove("resetPwd:" + phone);
				account.password = get(p, "newPassword");
				return ok("密码设置成功", null);
			default:
				return fail(BAD_PARAMS, "参数错误");
		}
	}

	private Reply getUserInfo(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		return ok("OK", account.toInfo(get(p, "token")));
	}

	private Reply logOut(Map<String, String> p) {
		if (session(p) == null) {
			return expired();
		}
		tokens.remove(get(p, "token"));
		return ok("注销成功", null);
	}

	/** Sets each field that was sent; the client sends only the ones it changes. */
	private Reply modifyUserInfo(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		for (String key : Account.EDITABLE) {
			if (p.containsKey(key)) {
				account.fields.put(key, p.get(key));
			}
		}
		return ok("修改成功", null);
	}

	private Reply modifyPassword(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		if (account.password == null || !account.password.equals(get(p, "password"))) {
			return fail(BAD_PASSWORD, "原密码错误");
		}
		if (get(p, "newPassword").isEmpty()) {
			return fail(BAD_PARAMS, "参数错误");
		}
		account.password = get(p, "newPassword");
		return ok("修改成功", null);
	}

	/** Avatar upload: stored under filePath + fileName, served back under the head picture host. */
	private Reply uploadPic(Map<String, String> p, byte[] file) {
		if (session(p) == null) {
			return expired();
		}
		return store(headPicDir, p, file);
	}

	private Reply modifyUserHead(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		if (get(p, "headUrl").isEmpty()) {
			return fail(BAD_PARAMS, "参数错误");
		}
		account.fields.put("headUrl", get(p, "headUrl"));
		return ok("修改成功", null);
	}

	/** File service upload (voice, video, pictures, error logs) of a known uid; served back under the upload host. */
	private Reply uploadFile(Map<String, String> p, byte[] file) {
		if (!accounts.containsKey(get(p, "uid"))) {
			return fail(NO_ACCOUNT, "账号不存在");
		}
		return store(uploadDir, p, file);
	}

	/** The client's report of an error log it has uploaded: kept when the file stands here. */
	private Reply clientError(Map<String, String> p) {
		String path = get(p, "errorFilePath");
		if (!accounts.containsKey(get(p, "uid")) || safeFile(uploadDir, path) == null || !safeFile(uploadDir, path).isFile()) {
			return fail(BAD_PARAMS, "参数错误");
		}
		errorReports.add(path);
		return ok("OK", null);
	}

	private Reply areaInfo() {
		List<Object> info = new ArrayList<>();
		for (Region province : provinces) {
			info.add(province.toInfo(false));
		}
		return ok("OK", info);
	}

	/** The cities of a province, each with its districts under "region". */
	private Reply cityInfo(Map<String, String> p) {
		List<Object> info = new ArrayList<>();
		for (Region province : provinces) {
			if (province.id.equals(get(p, "provinceId"))) {
				for (Region city : province.children) {
					info.add(city.toInfo(true));
				}
			}
		}
		return ok("OK", info);
	}

	/** The schools of the district (countyId); 20029 when it has none. */
	private Reply schoolInfo(Map<String, String> p) {
		String countyId = get(p, "countyId");
		List<Object> info = new ArrayList<>();
		for (Region school : schools) {
			if (school.parent.equals(countyId)) {
				info.add(school.toInfo(false));
			}
		}
		if (info.isEmpty()) {
			return fail(NO_SCHOOL, "该地区暂无学校信息");
		}
		return ok("OK", info);
	}

	// ---------------------------------------------------------------- app release

	/** The published release, if any; the client compares its version with its own. */
	private Reply appVersion() {
		List<Object> info = new ArrayList<>();
		if (release != null) {
			info.add(release);
		}
		return ok(release == null ? "当前已是最新版本" : "OK", info);
	}

	/** Activation by free card or by card number and password: no card is valid here. */
	private Reply activate(Map<String, String> p) {
		if (session(p) == null) {
			return expired();
		}
		return fail(ACTIVATE_REFUSED, "激活码无效");
	}

	/** The books this account has bought. */
	private Reply userPermission(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		List<Object> info = new ArrayList<>();
		for (Map.Entry<String, String> entry : account.bought.entrySet()) {
			Book book = books.get(entry.getKey());
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("resourceId", book.resourceId);
			item.put("resourceName", book.name);
			item.put("resourceTitlePath", coverPath(book));
			item.put("resourceType", 2);
			item.put("specId", "1");
			item.put("validityPeriod", entry.getValue());
			item.put("freeValidityPeriod", "");
			item.put("hasPutBookrack", false);
			info.add(item);
		}
		return list(info, info.size());
	}

	/** "0" only when the account has bought the book. */
	private Reply userAddPermission(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		if (!account.bought.containsKey(get(p, "resourceId"))) {
			return fail(NOT_BOUGHT, "您还未购买该书");
		}
		return ok("OK", null);
	}

	/** The book behind a goodsId; validityPeriod only when the account has bought it. */
	private Reply goodResource(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		Book book = null;
		for (Book b : books.values()) {
			if (b.goodsId.equals(get(p, "goodsId"))) {
				book = b;
			}
		}
		if (book == null) {
			return fail(NO_GOODS, "商品不存在");
		}
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("resourceId", book.resourceId);
		item.put("resourceName", book.name);
		item.put("resourceTitlePath", coverPath(book));
		item.put("freeSections", 0);
		if (account.bought.containsKey(book.resourceId)) {
			item.put("validityPeriod", account.bought.get(book.resourceId));
		}
		List<Object> info = new ArrayList<>();
		info.add(item);
		return list(info, 1);
	}

	// ---------------------------------------------------------------- songs

	/** A page of songs of one courseware: the user's own (type "03") or, newest first, a class's (type "02"). */
	private Reply songs(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		List<Object> info = new ArrayList<>();
		for (Map<String, Object> song : songs.values()) {
			boolean mine = account.userId.equals(song.get("userId"));
			boolean listed = "03".equals(get(p, "type")) ? mine : "02".equals(get(p, "type")) && inClass(get(p, "crowdId"), (String) song.get("userId"));
			for (String key : new String[] {"bookId", "unitId", "coursewareId"}) {
				listed &= get(p, key).isEmpty() || get(p, key).equals(song.get(key));
			}
			if (listed) {
				Map<String, Object> item = new LinkedHashMap<>(song);
				item.put("isLaud", account.lauded.contains(song.get("songId")) ? 1 : 0);
				info.add(item);
			}
		}
		if ("02".equals(get(p, "type"))) {
			info.sort((a, b) -> (Integer) ((Map<?, ?>) b).get("laud") - (Integer) ((Map<?, ?>) a).get("laud"));
		}
		return list(info, info.size());
	}

	/** Publishes an uploaded recording; info.songId is its new id. */
	private Reply addSong(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		File file = safeFile(uploadDir, get(p, "path"));
		if (file == null || !file.isFile()) {
			return fail(BAD_PARAMS, "文件不存在");
		}
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("songId", publish(account, p));
		return ok("发布成功", info);
	}

	private int publish(Account account, Map<String, String> p) {
		Map<String, Object> song = new LinkedHashMap<>();
		song.put("songId", nextSongId);
		for (String key : new String[] {"bookId", "bookName", "unitId", "unitName", "coursewareId", "coursewareName", "title", "path", "titlePath"}) {
			song.put(key, get(p, key));
		}
		song.put("userId", account.userId);
		song.put("userType", account.userType);
		for (String key : new String[] {"nickName", "headUrl", "schoolName", "schoolNo"}) {
			song.put(key, account.fields.containsKey(key) ? account.fields.get(key) : "");
		}
		song.put("laud", 0);
		song.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		songs.put(String.valueOf(nextSongId), song);
		return nextSongId++;
	}

	/** One more like; a signed-in user likes a song once. */
	private Reply addLaud(Map<String, String> p) {
		Map<String, Object> song = songs.get(get(p, "songId"));
		if (song == null) {
			return fail(BAD_PARAMS, "歌曲不存在");
		}
		Account account = session(p);
		if (account != null && !account.lauded.add(get(p, "songId"))) {
			return fail(BAD_PARAMS, "已点赞");
		}
		song.put("laud", (Integer) song.get("laud") + 1);
		return ok("点赞成功", null);
	}

	private Reply deleteSong(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		Map<String, Object> song = songs.get(get(p, "songId"));
		if (song == null || !account.userId.equals(song.get("userId"))) {
			return fail(BAD_PARAMS, "歌曲不存在");
		}
		songs.remove(get(p, "songId"));
		return ok("删除成功", null);
	}

	/** A song's details for its share page; the id is the songId. */
	private Reply shareSong(Map<String, String> p) {
		Map<String, Object> song = songs.get(get(p, "songId"));
		if (song == null) {
			return fail(BAD_PARAMS, "歌曲不存在");
		}
		Map<String, Object> info = new LinkedHashMap<>(song);
		info.put("id", song.get("songId"));
		return ok("OK", info);
	}

	// ---------------------------------------------------------------- unit hub and pay

	/** The price of a book's features for one year, in fen (分), the only spec on sale here. */
	static final int FEATURE_PRICE = 2990;

	/**
	 * Publishes the H5 pages under sources (the app's src/main/lew) as a package of the given
	 * version: a zip whose entries sit under ".lew/", each folder before its files.
	 */
	public synchronized void publishH5(String version, File sources) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			addToZip(zip, sources, ".lew/");
		}
		h5Version = version;
		h5Zip = bytes.toByteArray();
	}

	private static void addToZip(ZipOutputStream zip, File dir, String name) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				addToZip(zip, file, name + file.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(name + file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
			}
		}
	}

	/** The newest H5 package, if one was published. */
	private Reply staticFileUpdate() {
		List<Object> info = new ArrayList<>();
		if (h5Version != null) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("version", h5Version);
			item.put("updateType", 1);
			item.put("filePath", FILE_SERVICE + "h5/lew_" + h5Version + ".zip");
			info.add(item);
		}
		return ok(info.isEmpty() ? "当前已是最新版本" : "OK", info);
	}

	private Reply h5Package(String path) {
		if (h5Version == null || !path.equals("/h5/lew_" + h5Version + ".zip")) {
			return new Reply(404, "text/plain; charset=utf-8", ("no such file: " + path).getBytes(UTF8));
		}
		return new Reply(200, "application/zip", h5Zip);
	}

	/** The feature spec of a book on sale, found by resourceId. */
	private Reply goodSpec(Map<String, String> p) {
		if (session(p) == null) {
			return expired();
		}
		Book book = books.get(get(p, "resourceId"));
		if (book == null) {
			return fail(NO_GOODS, "商品不存在");
		}
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("goodsId", book.goodsId);
		item.put("goodsName", book.name);
		item.put("goodsInfo", book.name + " 全部功能一年");
		item.put("goodsTitlePath", coverPath(book));
		item.put("specId", "1");
		item.put("specName", "一年");
		item.put("price", FEATURE_PRICE);
		item.put("rebate", 100);
		List<Object> info = new ArrayList<>();
		info.add(item);
		return ok("OK", info);
	}

	/** A new order for the spec, unpaid: only a test's markBought opens a book. */
	private Reply createOrder(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		for (Book book : books.values()) {
			if (book.goodsId.equals(get(p, "goodsId")) && "1".equals(get(p, "specId"))) {
				Map<String, Object> info = new LinkedHashMap<>();
				info.put("orderId", String.valueOf(nextOrderId++));
				info.put("uid", account.userId);
				info.put("goodsId", book.goodsId);
				info.put("specId", "1");
				info.put("price", FEATURE_PRICE);
				info.put("realPrice", FEATURE_PRICE);
				info.put("payStatus", 0);
				return ok("OK", info);
			}
		}
		return fail(NO_GOODS, "商品不存在");
	}

	// ---------------------------------------------------------------- follow-read and practice records

	/** A page's group result (sendRequest): the group's score and the page's answer text, kept per user. */
	private Reply answerReport(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		if (!get(p, "groupId").matches("\\d+") || !get(p, "groupScore").matches("\\d+")) {
			return fail(BAD_PARAMS, "参数错误");
		}
		keepGroupResult(account.userId, p);
		return ok("OK", null);
	}

	private void keepGroupResult(String userId, Map<String, String> p) {
		Map<String, Object> record = new LinkedHashMap<>();
		record.put("groupScore", Integer.valueOf(get(p, "groupScore")));
		record.put("answerContent", get(p, "message"));
		record.put("lewGroupId", get(p, "lewGroupId"));
		record.put("gtopic", get(p, "gtopic"));
		record.put("lastUpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		answerRecords.put(recordKey(userId, p, get(p, "groupId")), record);
	}

	/** Each asked group of userId in the order asked, with groupScore -1 and scoreOut "未完成" when it has no result. */
	private Reply getAnswerRecoder(Map<String, String> p) {
		if (session(p) == null) {
			return expired();
		}
		List<Object> info = new ArrayList<>();
		for (String groupId : get(p, "groupIds").split(",")) {
			if (!groupId.matches("\\d+")) {
				return fail(BAD_PARAMS, "参数错误");
			}
			Map<String, Object> record = answerRecords.get(recordKey(get(p, "userId"), p, groupId));
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("groupId", Long.valueOf(groupId));
			item.put("groupScore", record == null ? -1 : record.get("groupScore"));
			item.put("scoreOut", record == null ? "未完成" : "");
			item.put("lastUpdateTime", record == null ? "" : record.get("lastUpdateTime"));
			info.add(item);
		}
		return list(info, info.size());
	}

	/** userId's result of one group: its score and answers; an empty list when there is none. */
	private Reply getAnswerReport(Map<String, String> p) {
		if (session(p) == null) {
			return expired();
		}
		Map<String, Object> record = answerRecords.get(recordKey(get(p, "userId"), p, get(p, "groupId")));
		List<Object> answers = new ArrayList<>();
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("groupSocre", record == null ? -1 : record.get("groupScore"));
		if (record != null) {
			Map<String, Object> answer = new LinkedHashMap<>(record);
			answer.put("score", record.get("groupScore"));
			answers.add(answer);
		}
		info.put("answerReportList", answers);
		return ok("OK", info);
	}

	/** The unit's submitted result (lewGroupId 01 follow-read, 02 practice); a new one replaces the old. */
	private Reply answerRecoder(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		if (!get(p, "score").matches("\\d+") || !get(p, "stars").matches("[0-3]")) {
			return fail(BAD_PARAMS, "参数错误");
		}
		Map<String, Object> record = new LinkedHashMap<>();
		record.put("score", Integer.valueOf(get(p, "score")));
		record.put("stars", Integer.valueOf(get(p, "stars")));
		record.put("userId", account.userId);
		record.put("lastUpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		answerRecords.put(recordKey(account.userId, p, "lew" + get(p, "lewGroupId")), record);
		// the class results now count the unit's groups as this user's pages posted them
		String type = get(p, "lewGroupId");
		String unit = recordKey(account.userId, p, "");
		answers.removeIf(answer -> answer.userId.equals(account.userId) && answer.type.equals(type)
				&& answer.bookId.equals(get(p, "bookId")) && answer.unitId.equals(get(p, "unitId")));
		for (Map.Entry<String, Map<String, Object>> group : answerRecords.entrySet()) {
			if (group.getKey().startsWith(unit) && type.equals(group.getValue().get("lewGroupId"))) {
				String gtopic = (String) group.getValue().get("gtopic");
				answers.add(new Answer(account.userId, get(p, "bookId"), get(p, "unitId"), type,
						Integer.parseInt(group.getKey().substring(unit.length())), gtopic, gtopic, 1,
						(Integer) group.getValue().get("groupScore"), now()));
			}
		}
		return ok("提交成功", null);
	}

	/** The unit result this account has submitted, or no info when there is none. */
	private Reply getLewRecoder(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		return ok("OK", answerRecords.get(recordKey(account.userId, p, "lew" + get(p, "lewGroupId"))));
	}

	private static String recordKey(String userId, Map<String, String> p, String group) {
		return userId + "/" + get(p, "bookId") + "/" + get(p, "unitId") + "/" + group;
	}

	// ---------------------------------------------------------------- unit downloads

	/**
	 * The units of a bought book, one per unit zip, each described by the <unitId>.txt inside
	 * its zip; info.content is the book as JSON text, as the app reads it.
	 */
	private Reply bookUnits(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		String resourceId = get(p, "resourceId");
		String validity = account.bought.get(resourceId);
		if (validity == null) {
			return fail(NOT_BOUGHT, "您还未购买该书");
		}
		File[] zips = new File(contentDir, "books/" + resourceId + "/units").listFiles();
		List<Object> units = new ArrayList<>();
		if (zips != null) {
			Arrays.sort(zips);
			for (File zip : zips) {
				String unitId = zip.getName().replaceAll("\\.zip$", "");
				Map<String, Object> unit = readUnit(zip, unitId + ".txt");
				if (unit != null) {
					unit.put("unitId", unitId);
					unit.put("bookId", resourceId);
					unit.put("zipPath", RES_HOST + "books/" + resourceId + "/units/" + zip.getName());
					unit.put("validityPeriod", validity);
					units.add(unit);
				}
			}
		}
		Map<String, Object> book = new LinkedHashMap<>();
		book.put("id", resourceId);
		book.put("bookName", books.containsKey(resourceId) ? books.get(resourceId).name : "");
		book.put("unitList", units);
		StringBuilder content = new StringBuilder();
		writeJson(content, book);
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("content", content.toString());
		return ok("OK", info);
	}

	/** The JSON object in one entry of a zip, or null when the zip or the entry can't be read. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> readUnit(File zip, String entry) {
		try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip)) {
			java.util.zip.ZipEntry found = file.getEntry(entry);
			if (found == null) {
				return null;
			}
			String text = new String(readAll(file.getInputStream(found)), UTF8);
			return new com.google.gson.Gson().fromJson(text, LinkedHashMap.class);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}


	// ---------------------------------------------------------------- books: store, specs, classes

	/** One page of the books on sale, in the order they were added. */
	private Reply goods(Map<String, String> p) {
		int page = Math.max(1, number(get(p, "currentPage")));
		int size = Math.max(1, number(get(p, "pageSize")));
		List<Book> all = new ArrayList<>(books.values());
		List<Object> info = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("goodsId", all.get(i).goodsId);
			item.put("goodsName", all.get(i).name);
			item.put("goodsTitlePath", coverPath(all.get(i)));
			item.put("goodsType", 1);
			info.add(item);
		}
		return list(info, all.size());
	}

	/** The content folder that tests fill: books/<resourceId>/units/<unitId>.zip, packages beside it. */
	public File contentDir() {
		return contentDir;
	}

	private Reply serveContent(String path) throws IOException {
		File file = safeFile(contentDir, path);
		if (file == null || !file.isFile()) {
			return new Reply(404, "text/plain; charset=utf-8", ("no such file: " + path).getBytes(UTF8));
		}
		return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	/** The cover's path under the resource host when the content folder holds books/<resourceId>/cover.png, else "". */
	private String coverPath(Book book) {
		String path = "books/" + book.resourceId + "/cover.png";
		return new File(contentDir, path).isFile() ? path : "";
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- classes

	private Reply gradeList(Map<String, String> p) {
		if (session(p) == null) {
			return expired();
		}
		List<Object> info = new ArrayList<>();
		for (int i = 0; i < GRADES.length; i++) {
			Map<String, Object> grade = new LinkedHashMap<>();
			grade.put("id", String.valueOf(i + 1));
			grade.put("name", GRADES[i]);
			info.add(grade);
		}
		return list(info, info.size());
	}

	/** type 01: a teacher creates a class and becomes its creator; 02: the creator changes name, grade or flag (02 stops, 01 restarts). */
	private Reply crowd(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		String name = get(p, "crowdName").trim();
		if ("01".equals(get(p, "type"))) {
			if (!"04".equals(account.userType)) {
				return fail(NO_RIGHT, "只有老师可以创建班级");
			}
			if (name.isEmpty() || get(p, "gradeNo").isEmpty()) {
				return fail(BAD_PARAMS, "参数错误");
			}
			Crowd crowd = new Crowd(String.valueOf(nextCrowdId), String.valueOf(100000 + nextCrowdId++), account);
			crowd.name = name;
			crowd.gradeNo = get(p, "gradeNo");
			crowd.gradeName = get(p, "gradeName");
			crowd.flag = get(p, "flag").isEmpty() ? "01" : get(p, "flag");
			crowd.members.put(account.userId, "1");
			crowds.put(crowd.id, crowd);
			return ok("创建成功", crowd.toInfo(account.userId));
		}
		if (!"02".equals(get(p, "type"))) {
			return fail(BAD_PARAMS, "参数错误");
		}
		Crowd crowd = crowds.get(get(p, "crowdId"));
		if (crowd == null) {
			return fail(NO_CROWD, "班级不存在");
		}
		if (!"1".equals(crowd.members.get(account.userId))) {
			return fail(NO_RIGHT, "只有班级创建者可以修改班级");
		}
		if (!name.isEmpty()) {
			crowd.name = name;
		}
		if (!get(p, "gradeNo").isEmpty()) {
			crowd.gradeNo = get(p, "gradeNo");
			crowd.gradeName = get(p, "gradeName");
		}
		if ("01".equals(get(p, "flag")) || "02".equals(get(p, "flag"))) {
			crowd.flag = get(p, "flag");
		}
		return ok("修改成功", crowd.toInfo(account.userId));
	}

	/** The classes of the signed-in user, with the user's role in each. */
	private Reply crowdList(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		List<Object> info = new ArrayList<>();
		for (Crowd crowd : crowds.values()) {
			if (crowd.members.containsKey(account.userId)) {
				info.add(crowd.toInfo(account.userId));
			}
		}
		return list(page(info, p), info.size());
	}

	/** A class by its number; the role is the asker's, empty when not a member. */
	private Reply crowdInfo(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		Crowd crowd = crowdByNo(get(p, "crowdNo"));
		if (crowd == null) {
			return fail(NO_CROWD, "未找到相关班级，请确认班级号输入正确");
		}
		return ok("OK", crowd.toInfo(account.userId));
	}

	/** type 01 joins a running class by number, 02 changes from class crowdNo to newCrowdNo, 03 quits (not the creator). */
	private Reply crowdUser(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		String type = get(p, "type");
		Crowd crowd = "03".equals(type) ? crowds.get(get(p, "crowdId")) : crowdByNo(get(p, "crowdNo"));
		if (crowd == null) {
			return fail(NO_CROWD, "未找到相关班级，请确认班级号输入正确");
		}
		String role = crowd.members.get(account.userId);
		switch (type) {
			case "01":
				if (role != null) {
					return fail(CROWD_JOINED, "您已加入该班级");
				}
				if (!"01".equals(crowd.flag)) {
					return fail(CROWD_STOPPED, "该班级已停用");
				}
				crowd.members.put(account.userId, "3");
				return ok("加入成功", crowd.toInfo(account.userId));
			case "02":
				Crowd target = crowdByNo(get(p, "newCrowdNo"));
				if (role == null || "1".equals(role) || target == null) {
					return fail(NO_CROWD, "未找到相关班级，请确认班级号输入正确");
				}
				if (!"01".equals(target.flag)) {
					return fail(CROWD_STOPPED, "该班级已停用");
				}
				crowd.members.remove(account.userId);
				if (!target.members.containsKey(account.userId)) {
					target.members.put(account.userId, "3");
				}
				return ok("修改成功", target.toInfo(account.userId));
			case "03":
				if (role == null) {
					return fail(NO_RIGHT, "您不是该班级成员");
				}
				if ("1".equals(role)) {
					return fail(NO_RIGHT, "班级创建者不能退出班级");
				}
				crowd.members.remove(account.userId);
				return ok("成功", null);
			default:
				return fail(BAD_PARAMS, "参数错误");
		}
	}

	/** The members of a class the asker belongs to, a page at a time. */
	private Reply crowdMembers(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		Crowd crowd = crowds.get(get(p, "crowdId"));
		if (crowd == null || !crowd.members.containsKey(account.userId)) {
			return notMember();
		}
		List<Object> info = new ArrayList<>();
		for (Map.Entry<String, String> member : crowd.members.entrySet()) {
			info.add(memberInfo(accounts.get(member.getKey()), member.getValue()));
		}
		return list(page(info, p), info.size());
	}

	/**
	 * type 01: the creator gives members (userIds) the role crowdAuth, 2 manager or 3 member;
	 * type 02: the creator removes members, a manager only plain members. Nobody touches the creator.
	 */
	private Reply modifyCrowdUser(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		Crowd crowd = crowds.get(get(p, "crowdId"));
		if (crowd == null) {
			return fail(NO_CROWD, "班级不存在");
		}
		String role = crowd.members.get(account.userId);
		String type = get(p, "type");
		String auth = get(p, "crowdAuth");
		List<String> userIds = Arrays.asList(get(p, "userIds").split(","));
		for (String userId : userIds) {
			String target = crowd.members.get(userId);
			if (target == null || "1".equals(target)) {
				return fail(BAD_PARAMS, "参数错误");
			}
			boolean allowed = "01".equals(type) ? "1".equals(role) && ("2".equals(auth) || "3".equals(auth))
					: "02".equals(type) && ("1".equals(role) || "2".equals(role) && "3".equals(target));
			if (!allowed) {
				return fail(NO_RIGHT, "您没有该权限");
			}
		}
		for (String userId : userIds) {
			if ("01".equals(type)) {
				crowd.members.put(userId, auth);
			} else {
				crowd.members.remove(userId);
			}
		}
		return ok("01".equals(type) ? "修改成功" : "移除成功", null);
	}

	/** A class's photos, album by album (newest album first), a page at a time; members only. */
	private Reply picList(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		Crowd crowd = crowds.get(get(p, "crowdId"));
		if (crowd == null || !crowd.members.containsKey(account.userId)) {
			return notMember();
		}
		List<Object> info = new ArrayList<>();
		for (Pic pic : sortedPics()) {
			if (pic.crowdId.equals(crowd.id)) {
				info.add(pic.toInfo());
			}
		}
		return list(page(info, p), info.size());
	}

	/** Registers uploaded files (filePath + each of picNames) as photos of the album picGroup. */
	private Reply addPics(Map<String, String> p) {
		Account account = session(p);
		Crowd crowd = account == null ? null : crowds.get(get(p, "crowdId"));
		Reply refused = albumEditor(account, crowd, get(p, "picGroup"));
		if (refused != null) {
			return refused;
		}
		List<String> paths = new ArrayList<>();
		for (String name : get(p, "picNames").split(",")) {
			File file = safeFile(uploadDir, get(p, "filePath") + name);
			if (name.isEmpty() || file == null || !file.isFile()) {
				return fail(BAD_PARAMS, "图片不存在");
			}
			paths.add(get(p, "filePath") + name);
		}
		for (String path : paths) {
			pics.add(new Pic(nextPicId++, crowd.id, path, get(p, "picGroup").trim(), now()));
		}
		return ok("上传成功", null);
	}

	/** Moves the photos ids into the album picGroup. */
	private Reply movePics(Map<String, String> p) {
		Account account = session(p);
		Crowd crowd = account == null ? null : crowds.get(get(p, "crowdId"));
		Reply refused = albumEditor(account, crowd, get(p, "picGroup"));
		if (refused != null) {
			return refused;
		}
		List<Pic> selected = picsOf(crowd, get(p, "ids"));
		if (selected == null) {
			return fail(BAD_PARAMS, "图片不存在");
		}
		for (Pic pic : selected) {
			pic.picGroup = get(p, "picGroup").trim();
		}
		return ok("修改成功", null);
	}

	/** Renames the album picGroup to newPicGroup. */
	private Reply renameAlbum(Map<String, String> p) {
		Account account = session(p);
		Crowd crowd = account == null ? null : crowds.get(get(p, "crowdId"));
		Reply refused = albumEditor(account, crowd, get(p, "newPicGroup"));
		if (refused != null) {
			return refused;
		}
		boolean found = false;
		for (Pic pic : pics) {
			if (pic.crowdId.equals(crowd.id) && pic.picGroup.equals(get(p, "picGroup"))) {
				pic.picGroup = get(p, "newPicGroup").trim();
				found = true;
			}
		}
		return found ? ok("修改成功", null) : fail(BAD_PARAMS, "相册不存在");
	}

	/** Deletes the photos ids and their files. */
	private Reply deletePics(Map<String, String> p) {
		Account account = session(p);
		Crowd crowd = account == null ? null : crowds.get(get(p, "crowdId"));
		Reply refused = albumEditor(account, crowd, "-");
		if (refused != null) {
			return refused;
		}
		List<Pic> selected = picsOf(crowd, get(p, "ids"));
		if (selected == null) {
			return fail(BAD_PARAMS, "图片不存在");
		}
		for (Pic pic : selected) {
			pics.remove(pic);
			safeFile(uploadDir, pic.path).delete();
		}
		return ok("删除成功", null);
	}

	/** The class's students (not teachers) with their mean score of the unit, best first; not submitted last. */
	private Reply rank(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		Crowd crowd = crowds.get(get(p, "crowdId"));
		if (crowd == null || !crowd.members.containsKey(account.userId)) {
			return notMember();
		}
		List<Map<String, Object>> info = new ArrayList<>();
		for (Map.Entry<String, String> member : crowd.members.entrySet()) {
			Account student = accounts.get(member.getKey());
			if ("04".equals(student.userType)) {
				continue;
			}
			Map<String, Object> row = memberInfo(student, member.getValue());
			int sum = 0;
			int count = 0;
			String last = "";
			for (Answer answer : answers(crowd, p, get(p, "type"))) {
				if (answer.userId.equals(student.userId)) {
					sum += answer.score;
					count++;
					last = answer.time.compareTo(last) > 0 ? answer.time : last;
				}
			}
			int score = count == 0 ? 0 : Math.round((float) sum / count);
			row.put("score", score);
			row.put("stars", count == 0 ? 0 : (score + 19) / 20);
			row.put("scoreOut", count == 0 ? "未提交" : "已提交");
			row.put("lastUpdateTime", last);
			info.add(row);
		}
		info.sort((a, b) -> a.get("scoreOut").equals(b.get("scoreOut"))
				? (Integer) b.get("score") - (Integer) a.get("score") : "已提交".equals(a.get("scoreOut")) ? -1 : 1);
		return list(new ArrayList<Object>(info), info.size());
	}

	/** For the class's creator or managers: each practice topic of the unit with the class's rate of right answers. */
	private Reply topicRates(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		Crowd crowd = crowds.get(get(p, "crowdId"));
		String role = crowd == null ? null : crowd.members.get(account.userId);
		if (!"1".equals(role) && !"2".equals(role)) {
			return fail(NO_RIGHT, "您没有该权限");
		}
		Map<String, List<Answer>> topics = new TreeMap<>();
		for (Answer answer : answers(crowd, p, "02")) {
			String key = String.format("%010d:%010d", answer.groupId, answer.sort);
			if (!topics.containsKey(key)) {
				topics.put(key, new ArrayList<>());
			}
			topics.get(key).add(answer);
		}
		List<Object> info = new ArrayList<>();
		for (List<Answer> topic : topics.values()) {
			Answer first = topic.get(0);
			int sum = 0;
			String last = "";
			for (Answer answer : topic) {
				sum += answer.score;
				last = answer.time.compareTo(last) > 0 ? answer.time : last;
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("coursewareId", first.sort);
			row.put("coursewareName", first.groupName);
			row.put("groupId", first.groupId);
			row.put("groupName", first.groupName);
			row.put("gtopic", first.gtopic);
			row.put("sort", first.sort);
			row.put("rate", Math.round((float) sum / topic.size()));
			row.put("lastUpdateTime", last);
			info.add(row);
		}
		return list(info, info.size());
	}

	/** The asker's classes, each with the share of its students who have submitted the unit (lewGroupId 01 follow-read, 02 practice). */
	private Reply crowdRates(Map<String, String> p) {
		Account account = session(p);
		if (account == null) {
			return expired();
		}
		List<Object> info = new ArrayList<>();
		for (Crowd crowd : crowds.values()) {
			if (!crowd.members.containsKey(account.userId)) {
				continue;
			}
			int students = 0;
			int submitted = 0;
			for (String userId : crowd.members.keySet()) {
				if (!"04".equals(accounts.get(userId).userType)) {
					students++;
					for (Answer answer : answers(crowd, p, get(p, "lewGroupId"))) {
						if (answer.userId.equals(userId)) {
							submitted++;
							break;
						}
					}
				}
			}
			Map<String, Object> row = crowd.toInfo(account.userId);
			row.put("rate", students == 0 ? 0.0 : 100.0 * submitted / students);
			info.add(row);
		}
		return list(info, info.size());
	}

	// ---------------------------------------------------------------- state helpers

	private boolean inClass(String crowdId, String userId) {
		return crowds.containsKey(crowdId) && crowds.get(crowdId).members.containsKey(userId);
	}

	private Account createAccount(String phone, String password, String userType) {
		Account account = new Account(String.valueOf(nextUserId++));
		account.phone = phone;
		account.accountNo = phone;
		account.password = password;
		account.userType = userType;
		accounts.put(account.userId, account);
		return account;
	}

	/** By phone or account number; empty finds nothing. */
	private Account findAccount(String accountNo) {
		if (accountNo == null || accountNo.isEmpty()) {
			return null;
		}
		for (Account account : accounts.values()) {
			if (accountNo.equals(account.phone) || accountNo.equals(account.accountNo)) {
				return account;
			}
		}
		return null;
	}

	private boolean codeMatches(String type, String phone, String code) {
		String sent = smsCodes.get(type + ":" + phone);
		return sent != null && sent.equals(code);
	}

	private Reply login(Account account, String msg) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, account.userId);
		account.loginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return ok(msg, account.toInfo(token));
	}

	private Account session(Map<String, String> p) {
		String userId = tokens.get(get(p, "token"));
		return userId == null ? null : accounts.get(userId);
	}

	private Reply store(File root, Map<String, String> p, byte[] file) {
		String path = get(p, "filePath") + get(p, "fileName");
		File target = safeFile(root, path);
		if (file == null || get(p, "fileName").isEmpty() || target == null) {
			return fail(BAD_PARAMS, "参数错误");
		}
		try {
			target.getParentFile().mkdirs();
			// written aside and moved in whole, so a download never gets it half written
			File part = new File(target.getPath() + ".part");
			Files.write(part.toPath(), file);
			Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			return fail(BAD_PARAMS, "保存失败");
		}
		return ok("上传成功", path);
	}

	private Reply serveFile(String path) throws IOException {
		File root = path.startsWith("/uploads/") ? uploadDir : headPicDir;
		File file = safeFile(root, path.substring(path.indexOf('/', 1)));
		if (file == null || !file.isFile()) {
			return new Reply(404, "text/plain; charset=utf-8", ("no such file: " + path).getBytes(UTF8));
		}
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
	}

	/** root + path, with empty and "." segments dropped; null if the path climbs out of root. */
	private static File safeFile(File root, String path) {
		File file = root;
		boolean any = false;
		for (String segment : path.split("/")) {
			if (segment.isEmpty() || ".".equals(segment)) {
				continue;
			}
			if ("..".equals(segment)) {
				return null;
			}
			file = new File(file, segment);
			any = true;
		}
		return any ? file : null;
	}

	private Crowd crowdByNo(String crowdNo) {
		for (Crowd crowd : crowds.values()) {
			if (crowd.no.equals(crowdNo)) {
				return crowd;
			}
		}
		return null;
	}

	/** Null when the asker may edit the class's albums (creator or manager, class running) and the album name is not blank. */
	private Reply albumEditor(Account account, Crowd crowd, String albumName) {
		if (account == null) {
			return expired();
		}
		if (crowd == null) {
			return fail(NO_CROWD, "班级不存在");
		}
		String role = crowd.members.get(account.userId);
		if (!"1".equals(role) && !"2".equals(role)) {
			return fail(NO_RIGHT, "您没有该权限");
		}
		if (!"01".equals(crowd.flag)) {
			return fail(CROWD_STOPPED, "该班级已停用");
		}
		return albumName.trim().isEmpty() ? fail(BAD_ALBUM_NAME, "相册名不能为空") : null;
	}

	/** The photos of the comma list ids in the class; null if one is not there. */
	private List<Pic> picsOf(Crowd crowd, String ids) {
		List<Pic> selected = new ArrayList<>();
		for (String id : ids.split(",")) {
			Pic found = null;
			for (Pic pic : pics) {
				if (pic.crowdId.equals(crowd.id) && String.valueOf(pic.id).equals(id.trim())) {
					found = pic;
				}
			}
			if (found == null) {
				return null;
			}
			selected.add(found);
		}
		return selected;
	}

	/** Albums with the newest photo first; within an album, in upload order. */
	private List<Pic> sortedPics() {
		Map<String, Long> newest = new HashMap<>();
		for (Pic pic : pics) {
			newest.merge(pic.crowdId + "/" + pic.picGroup, pic.id, Math::max);
		}
		List<Pic> sorted = new ArrayList<>(pics);
		sorted.sort((a, b) -> {
			long na = newest.get(a.crowdId + "/" + a.picGroup);
			long nb = newest.get(b.crowdId + "/" + b.picGroup);
			return na != nb ? Long.compare(nb, na) : Long.compare(a.id, b.id);
		});
		return sorted;
	}

	/** The answers of type of the class's members for bookId and unitId. */
	private List<Answer> answers(Crowd crowd, Map<String, String> p, String type) {
		List<Answer> found = new ArrayList<>();
		for (Answer answer : answers) {
			if (crowd.members.containsKey(answer.userId) && answer.type.equals(type)
					&& answer.bookId.equals(get(p, "bookId")) && answer.unitId.equals(get(p, "unitId"))) {
				found.add(answer);
			}
		}
		return found;
	}

	private static Map<String, Object> memberInfo(Account account, String role) {
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("userId", account.userId);
		info.put("accountNo", account.accountNo);
		info.put("nickName", account.fields.containsKey("nickName") ? account.fields.get("nickName") : "");
		info.put("headUrl", account.fields.containsKey("headUrl") ? account.fields.get("headUrl") : "");
		info.put("userType", account.userType);
		info.put("crowdAuth", role);
		return info;
	}

	/** The page currentPage (from 1) of pageSize items. */
	private static List<Object> page(List<Object> items, Map<String, String> p) {
		int size;
		int page;
		try {
			size = Integer.parseInt(get(p, "pageSize"));
			page = Integer.parseInt(get(p, "currentPage"));
		} catch (NumberFormatException e) {
			return items;
		}
		int from = Math.max(0, (page - 1) * size);
		return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String get(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null ? "" : value;
	}

	private void fillRegions() {
		Region beijing = new Region("11", "北京市", "");
		Region beijingCity = beijing.add(new Region("1101", "北京市", "11"));
		beijingCity.add(new Region("110105", "朝阳区", "1101"));
		beijingCity.add(new Region("110108", "海淀区", "1101"));
		Region guangdong = new Region("44", "广东省", "");
		Region guangzhou = guangdong.add(new Region("4401", "广州市", "44"));
		guangzhou.add(new Region("440104", "越秀区", "4401"));
		guangzhou.add(new Region("440106", "天河区", "4401"));
		Region shenzhen = guangdong.add(new Region("4403", "深圳市", "44"));
		shenzhen.add(new Region("440305", "南山区", "4403"));
		provinces.add(beijing);
		provinces.add(guangdong);
		schools.add(new Region("1", "朝阳区第一小学", "110105"));
		schools.add(new Region("2", "海淀区实验小学", "110108"));
		schools.add(new Region("3", "海淀区第二中学", "110108"));
		schools.add(new Region("4", "天河区第一中学", "440106"));
		// 越秀区 and 南山区 have no schools: getSchoolInfo answers 20029 there
	}

	// ---------------------------------------------------------------- replies

	private static Map<String, Object> result(String code, String msg) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("code", code);
		map.put("msg", msg);
		return map;
	}

	private static Reply ok(String msg, Object info) {
		Map<String, Object> map = result(OK, msg);
		if (info != null) {
			map.put("info", info);
		}
		return json(map);
	}

	private static Reply fail(String code, String msg) {
		return json(result(code, msg));
	}

	private static Reply list(List<Object> info, int total) {
		Map<String, Object> map = result(OK, "OK");
		map.put("info", info);
		map.put("total", total);
		return json(map);
	}

	private static Reply notMember() {
		return fail(NO_RIGHT, "您不是该班级成员");
	}

	private static Reply expired() {
		return fail(SESSION_EXPIRED, "登录已失效，请重新登录");
	}

	private static Reply json(Object value) {
		StringBuilder sb = new StringBuilder();
		writeJson(sb, value);
		return new Reply(200, "application/json; charset=utf-8", sb.toString().getBytes(UTF8));
	}

	private static void writeJson(StringBuilder sb, Object value) {
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Map) {
			sb.append('{');
			Iterator<? extends Map.Entry<?, ?>> iterator = ((Map<?, ?>) value).entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<?, ?> entry = iterator.next();
				writeJson(sb, String.valueOf(entry.getKey()));
				sb.append(':');
				writeJson(sb, entry.getValue());
				if (iterator.hasNext()) {
					sb.append(',');
				}
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append(',');
				}
				writeJson(sb, list.get(i));
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else {
			String s = value.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- types

	private static final class Reply {
		final int status;
		final String contentType;
		final byte[] body;

		Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	/** Query and form parameters, both as sent and URL-decoded, and the multipart parts. */
	static final class Params {
		final Map<String, String> raw = new TreeMap<>();
		final Map<String, String> decoded = new TreeMap<>();
		final Map<String, String> parts = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		static Params parse(String rawQuery, String contentType, byte[] body) {
			Params params = new Params();
			params.addQuery(rawQuery);
			String type = contentType == null ? "" : contentType.toLowerCase();
			if (type.startsWith("application/x-www-form-urlencoded")) {
				params.addQuery(new String(body, StandardCharsets.ISO_8859_1));
			} else if (type.startsWith("multipart/form-data")) {
				params.addMultipart(contentType, body);
			}
			return params;
		}

		private void addQuery(String query) {
			if (query == null || query.isEmpty()) {
				return;
			}
			for (String pair : query.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				raw.put(key, value);
				decoded.put(decode(key), decode(value));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (IllegalArgumentException | UnsupportedEncodingException e) {
				return s;
			}
		}

		private void addMultipart(String contentType, byte[] body) {
			String boundary = null;
			for (String param : contentType.split(";")) {
				param = param.trim();
				if (param.toLowerCase().startsWith("boundary=")) {
					boundary = param.substring("boundary=".length()).replace("\"", "");
				}
			}
			if (boundary == null) {
				return;
			}
			byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(body, delimiter, 0);
			while (start >= 0) {
				int headersStart = start + delimiter.length + 2;	// past CRLF
				int next = indexOf(body, delimiter, headersStart);
				if (next < 0 || headersStart > body.length) {
					break;
				}
				int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
				if (headersEnd < 0 || headersEnd > next) {
					break;
				}
				String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
				int dataStart = headersEnd + 4;
				int dataEnd = next - 2;	// before CRLF
				byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
				System.arraycopy(body, dataStart, data, 0, data.length);
				addPart(headers, data);
				start = next;
			}
		}

		private void addPart(String headers, byte[] data) {
			String name = null;
			String fileName = null;
			Charset charset = UTF8;
			for (String line : headers.split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition:")) {
					name = attribute(line, "name");
					fileName = attribute(line, "filename");
				} else if (lower.startsWith("content-type:") && lower.contains("charset=")) {
					try {
						charset = Charset.forName(line.substring(lower.indexOf("charset=") + 8).split(";")[0].trim());
					} catch (IllegalArgumentException e) {
						charset = UTF8;
					}
				}
			}
			if (name == null) {
				return;
			}
			if (fileName != null) {
				files.put(name, data);
			} else {
				parts.put(name, new String(data, charset));
			}
		}

		private static String attribute(String line, String attribute) {
			for (String piece : line.split(";")) {
				piece = piece.trim();
				if (piece.startsWith(attribute + "=")) {
					return piece.substring(attribute.length() + 1).replace("\"", "");
				}
			}
			return null;
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer:
			for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) {
					if (data[i + j] != pattern[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		/**
		 * The values whose "k=v&" text (sorted by key, sign left out) gives the sign sent: as sent
		 * or decoded (the app's queries and form posts sign the plain values and send them encoded),
		 * with or without empty values. Null when none does.
		 */
		Map<String, String> checkSign() {
			String sign = decoded.get("sign");
			if (sign == null) {
				return null;
			}
			for (Map<String, String> values : Arrays.asList(raw, decoded)) {
				for (boolean skipEmpty : new boolean[] {false, true}) {
					StringBuilder sb = new StringBuilder();
					for (Map.Entry<String, String> entry : values.entrySet()) {
						if ("sign".equals(entry.getKey()) || (skipEmpty && entry.getValue().isEmpty())) {
							continue;
						}
						sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
					}
					if (sign.equals(md5(sb.toString()))) {
						return values;
					}
				}
			}
			return null;
		}

		/** Upload parts: sign over "filePath=..&time=..&", with "uid=..&" after when uid is sent. */
		Map<String, String> checkUploadSign() {
			String sign = parts.get("sign");
			if (sign == null || !parts.containsKey("filePath") || !parts.containsKey("time")) {
				return null;
			}
			String text = "filePath=" + parts.get("filePath") + "&time=" + parts.get("time") + "&";
			if (parts.containsKey("uid")) {
				text += "uid=" + parts.get("uid") + "&";
			}
			return sign.equals(md5(text)) ? parts : null;
		}
	}

	private static final class Account {
		/** Profile fields modifyUserInfo may set, by their parameter names. */
		static final String[] EDITABLE = {"nickName", "realName", "signature", "gender", "schoolName", "schoolNo",
				"gradeName", "areaNo", "areaName", "cityNo", "cityName", "districtNo", "districtName"};
		/** Every UserInfoBeans.UserBean field kept in fields. */
		static final String[] PROFILE = {"nickName", "realName", "signature", "gender", "headUrl", "schoolName",
				"schoolNo", "gradeName", "gradeNo", "className", "classNo", "areaNo", "areaName", "cityNo", "cityName",
				"districtNo", "districtName", "studentNo", "userGroupId"};

		final String userId;
		String phone;
		String accountNo;
		String password;
		String userType;
		String partyKey;
		String loginTime = "";
		final Map<String, String> fields = new HashMap<>();
		final Map<String, String> bought = new LinkedHashMap<>();	// resourceId -> validity period
		final Set<String> lauded = new HashSet<>();	// songIds this user liked

		Account(String userId) {
			this.userId = userId;
		}

		/** The UserInfoBeans.UserBean fields; unset ones are "". */
		Map<String, Object> toInfo(String token) {
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("userId", userId);
			info.put("token", token);
			info.put("accountNo", accountNo);
			info.put("chargePhone", phone);
			info.put("userName", accountNo);
			info.put("userType", userType);
			info.put("loginTime", loginTime);
			info.put("state", "1");
			for (String key : PROFILE) {
				info.put(key, fields.containsKey(key) ? fields.get(key) : "");
			}
			return info;
		}
	}

	private static final class Book {
		final String resourceId;
		final String goodsId;
		final String name;

		Book(String resourceId, String goodsId, String name) {
			this.resourceId = resourceId;
			this.goodsId = goodsId;
			this.name = name;
		}
	}


	private static final class Region {
		final String id;
		final String name;
		final String parent;
		final List<Region> children = new ArrayList<>();

		Region(String id, String name, String parent) {
			this.id = id;
			this.name = name;
			this.parent = parent;
		}

		Region add(Region child) {
			children.add(child);
			return child;
		}

		/** {id, name}, and for a city its districts under "region". */
		Map<String, Object> toInfo(boolean withRegion) {
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("id", Long.valueOf(id));
			info.put("name", name);
			if (withRegion) {
				List<Object> region = new ArrayList<>();
				for (Region child : children) {
					region.add(child.toInfo(false));
				}
				info.put("region", region);
			}
			return info;
		}
	}
	/** A class: its creator's school and region, its members by userId with their role (1 creator, 2 manager, 3 member). */
	private static final class Crowd {
		final String id;
		final String no;
		final Map<String, String> school = new LinkedHashMap<>();
		final Map<String, String> members = new LinkedHashMap<>();
		String name = "";
		String gradeNo = "";
		String gradeName = "";
		String flag = "01";

		Crowd(String id, String no, Account creator) {
			this.id = id;
			this.no = no;
			for (String key : new String[] {"schoolName", "schoolNo", "areaName", "areaNo", "cityName", "cityNo", "districtName", "districtNo"}) {
				school.put(key, creator.fields.containsKey(key) ? creator.fields.get(key) : "");
			}
		}

		/** The GroupEntity fields, with the role of userId ("" if not a member). */
		Map<String, Object> toInfo(String userId) {
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("crowdId", id);
			info.put("crowdNo", no);
			info.put("crowdName", name);
			info.put("crowdAuth", members.containsKey(userId) ? members.get(userId) : "");
			info.put("flag", flag);
			info.put("gradeNo", gradeNo);
			info.put("gradeName", gradeName);
			info.put("total", String.valueOf(members.size()));
			info.put("msgNumb", "");
			info.putAll(school);
			return info;
		}
	}

	private static final class Pic {
		final long id;
		final String crowdId;
		final String path;
		final String uploadTime;
		String picGroup;

		Pic(long id, String crowdId, String path, String picGroup, String uploadTime) {
			this.id = id;
			this.crowdId = crowdId;
			this.path = path;
			this.picGroup = picGroup;
			this.uploadTime = uploadTime;
		}

		/** The ImageBean fields; the paths are under the upload host. */
		Map<String, Object> toInfo() {
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("id", id);
			info.put("crowdId", crowdId);
			info.put("destPath", path);
			info.put("sourcePath", path);
			info.put("picGroup", picGroup);
			info.put("uploadTime", uploadTime);
			return info;
		}
	}

	private static final class Answer {
		final String userId;
		final String bookId;
		final String unitId;
		final String type;
		final int groupId;
		final String groupName;
		final String gtopic;
		final int sort;
		final int score;
		final String time;

		Answer(String userId, String bookId, String unitId, String type, int groupId, String groupName, String gtopic,
				int sort, int score, String time) {
			this.userId = userId;
			this.bookId = bookId;
			this.unitId = unitId;
			this.type = type;
			this.groupId = groupId;
			this.groupName = groupName;
			this.gtopic = gtopic;
			this.sort = sort;
			this.score = score;
			this.time = time;
		}
	}
}
