/*
 * Creates, seeds and migrates the client's local SQLite file "location.db". It holds a province
 * and city lookup and per-user tables for friends, chat messages, profiles, photos, circles,
 * topics, reviews, nearby users, map points, activities and visitors. One shared helper is stored
 * by initInstance, handed out by getInstance and closed by closeInstance, so initInstance has to
 * run before any caller uses getInstance. onCreate builds the whole current schema in one pass and
 * fills both lookup tables, while onUpgrade replays only the schema steps between the old and new
 * version numbers. Both paths must end with the same tables and columns, so a column or table
 * added by a migration step also has to be declared in onCreate.
 */
package com.beldatro.client.data;

import android.toolkit.SqlHelper;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Static holder around a single helper object; since the constructor is private, code outside this
 * class can only get a helper by calling initInstance and then getInstance.
 */
public final class LocationDbHelper extends SqlHelper {
	/**
	 * Shared helper reference. It stays null until initInstance runs. closeInstance closes the
	 * helper but does not clear this field, so later getInstance calls return that same closed
	 * object until initInstance stores a new one.
	 */
	private static LocationDbHelper instance = null;

	/**
	 * Private so that instances come only from initInstance; the context goes straight to
	 * SqlHelper together with the database file name.
	 */
	private LocationDbHelper(Context context) {
		// Every helper built here names the same file, so a second helper from a repeated
		// initInstance call works on the same database as the first.
		super(context, "location.db");
	}

	/**
	 * Closes the stored helper if there is one; before the first initInstance the null check turns
	 * this into a no-op instead of a NullPointerException.
	 */
	public static void closeInstance() {
		if (instance != null)
			instance.close();
	}

	/**
	 * Builds a new helper on every call and overwrites the field; a helper stored earlier is not
	 * closed by this method.
	 */
	public static void initInstance(Context context) {
		instance = new LocationDbHelper(context);
	}

	/**
	 * Returns whatever initInstance last stored, with no lazy creation, so the result is null
	 * until initInstance has been called once.
	 */
	public static LocationDbHelper getInstance() {
		return instance;
	}

	/**
	 * Builds the full current schema on an empty database and then seeds the lookup rows. All
	 * tables are created before any insert, and promary is filled before city, so every city row's
	 * province id already exists when the row is written. execSQL throws on a failing statement,
	 * so one bad statement stops every statement after it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Province table: proID is the primary key and proName is unique, so inserting an id or a
		// name a second time fails. The seed rows below fix ids 1 to 34, and city rows refer to
		// provinces by those numbers.
		db
				.execSQL("create table promary ( proID int primary key, proName nvarchar(50) not null unique)");
		// City table: cityID is neither a key nor unique, and the seed data restarts it at 1 in
		// every province, so a city is identified by its unique cityName or by the pair cityID
		// plus promary_id. For example, the rows (1, ..., 5) and (1, ..., 6) share cityID 1 but
		// belong to provinces 5 and 6.
		db
				.execSQL("create table city ( cityID AUTO_INCREMENT int not null , cityName varchar(50) not null unique, promary_id int, constraint promary_id_FK foreign key(promary_id) references promary(proID) )");
		// Parent table for the user_id foreign keys declared later; it has only the integer key
		// userID and must exist before the tables that reference it are created.
		db.execSQL("create table userInfo(userID int primary key)");
		// Friend rows for one owning user_id. There is no primary key or unique column, so the
		// same friendID can be stored twice. Number-like fields such as msgCount and ages are
		// varchar, so sorting or arithmetic on them needs conversion by the caller.
		db
				.execSQL("create table friendList(friendID varchar(255), image_addr varchar(255), remarks varchar(255), sex varchar(3), character_note varchar(255), nickname varchar(50), ages varchar(4), msgCount varchar(255), timedvalue varchar(255), length varchar(255), user_id Integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
		// _ID is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out. The
		// separate id column is NOT NULL and UNIQUE, so storing a message whose id is already
		// present fails. isVoiceUnread is also the column that migration step 1 adds to older
		// databases.
		db
				.execSQL("create table chat(_ID INTEGER PRIMARY KEY not null , send_User varchar(50), reci_User varchar(50), msgType varchar(3), msgContent varchar(255), msgResc varchar(255), submit_time varchar(50), valid varchar(3), id varchar(255) not null unique, isLocal varchar(3), avatarAddr varchar(255), audiotime varchar(255), user_id int, isSendFail varchar(3),isRead varchar(3), isVoiceUnread varchar(3), constraint user_id_FK foreign key(user_id) references userInfo(userID))");
		// Profile table whose user_id is varchar with no foreign key, unlike the tables that point
		// at userInfo. hometown is declared here directly because migration step 0 adds it with
		// alter table on databases created at version 1.
		db
				.execSQL("create table user (friendid varchar(255), nickName varchar(255), sex varchar(3), birthday varchar(20), constellation varchar(10), city varchar(10), characterNote varchar(255), job varchar(255), company varchar(255), interest varchar(255), user_id varchar(255), hometown varchar(50));");
		// No primary key or unique column, so repeated inserts of the same picture produce
		// repeated rows; user_id here is text and not tied to userInfo.
		db
				.execSQL("create table photo (picName varchar(255), isavatar varchar(3), picId varchar(3), picAddr varchar(255), user_id varchar(255));");
		// Same column layout as hotCircleList and nearbyCircleList plus create_id, which migration
		// step 2 adds to older databases. Code that writes all three lists with one column set
		// must allow for this extra column.
		db
				.execSQL("create table circleList (cirName varchar(255), sendTime varchar(255), circleHua varchar(255), synopsis varchar(255), circleId varchar(255), imageAddr varchar(255), length varchar(255), nickName varchar(255), circleHuaType varchar(4), isHot varchar(3), inCircle varchar(3), user_id varchar(255), create_id varchar(255))");
		// Same columns as nearbyCircleList and, like it, no key, so inserting the same circleId
		// twice leaves two rows.
		db
				.execSQL("create table hotCircleList (cirName varchar(255), sendTime varchar(255), circleHua varchar(255), synopsis varchar(255), circleId varchar(255), imageAddr varchar(255), length varchar(255), nickName varchar(255), circleHuaType varchar(4), isHot varchar(3), inCircle varchar(3), user_id varchar(255))");
		// Also created by migration step 0; that statement is a character-for-character copy of
		// this one, which keeps new and upgraded databases alike.
		db
				.execSQL("create table nearbyCircleList (cirName varchar(255), sendTime varchar(255), circleHua varchar(255), synopsis varchar(255), circleId varchar(255), imageAddr varchar(255), length varchar(255), nickName varchar(255), circleHuaType varchar(4), isHot varchar(3), inCircle varchar(3), user_id varchar(255))");
		// Rows here get an automatic _ID and a user_id tied to userInfo. No migration step creates
		// this table, so an upgraded database has it only if its older schema already did.
		db
				.execSQL("create table lateFriendList2(_ID INTEGER PRIMARY KEY not null, send_User varchar(50), reci_User varchar(50), user_id int, msgCount varchar(255), nickname varchar(255), remarks varchar(255), age varchar(3), sex varchar(3), imageAddr varchar(255), constraint user_id_FK foreign key(user_id) references userInfo(userID))");
		// name is the only required column besides _ID; x and y are stored as text, so coordinates
		// need parsing before numeric use. This is the first table created by migration step 0.
		db
				.execSQL("create table map(_ID INTEGER PRIMARY KEY not null, name varchar(255) not null, time varchar(255), x varchar(255), y varchar(255), user_id int, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
		// subject and review share one column layout. _ID is assigned by SQLite, while subjectID,
		// rela_Msg_ID and cirID are free text with no constraint linking rows together.
		db
				.execSQL("create table subject(_ID INTEGER PRIMARY KEY not null, send_User varchar(255), reci_User varchar(255), msgType varchar(4), msgContent varchar(255), msgResc varchar(255), nickname varchar(255), imageAddr varchar(255), submit_time varchar(255), rela_Msg_ID varchar(255), cirID varchar(255), valid varchar(255), subjectID varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
		// Same columns as subject; step 0 creates both tables with identical statements.
		db
				.execSQL("create table review(_ID INTEGER PRIMARY KEY not null, send_User varchar(255), reci_User varchar(255), msgType varchar(4), msgContent varchar(255), msgResc varchar(255), nickname varchar(255), imageAddr varchar(255), submit_time varchar(255), rela_Msg_ID varchar(255), cirID varchar(255), valid varchar(255), subjectID varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
		// Same columns as friendList without remarks and msgCount, and like it has no key;
		// migration step 0 creates it for older databases.
		db
				.execSQL("create table nearUser(friendID varchar(255), image_addr varchar(255), sex varchar(3), character_note varchar(255), nickname varchar(50), ages varchar(4), timedvalue varchar(255), length varchar(255), user_id Integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
		// Times are varchar(30) text and x and y are text. The step 0 statement repeats this one
		// exactly, so the declared column types are the same on both paths.
		db
				.execSQL("create table action(_ID INTEGER PRIMARY KEY not null, actID varchar(255), creater_id varchar(255), creater_name varchar(255), act_name varchar(255), act_brief varchar(255), starttime varchar(30), stoptime varchar(30), endtime varchar(30), cir_id varchar(255), cir_name varchar(255), act_addr varchar(255), createtime varchar(255), x varchar(255), y varchar(255), quantity varchcar(255), length varchar(255), isJoin varchar(5), isExpired varchar(5), actType varchar(5), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
	    // Last table in the schema; like every table that declares a user_id foreign key, it
	    // references userInfo, which already exists at this point.
	    db.execSQL("create table visitor(_ID INTEGER PRIMARY KEY not null, visitorID varchar(255), nickname varchar(255), image_addr varchar(255), vis_time varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
		// Seeds 34 province rows with fixed ids 1 to 34. City rows below depend on these exact
		// numbers, so renumbering a province means renumbering its city inserts too.
		db.execSQL("insert into promary values(1,'北京市')");
		db.execSQL("insert into promary values(2,'天津市')");
		db.execSQL("insert into promary values(3,'上海市')");
		db.execSQL("insert into promary values(4,'重庆市')");
		db.execSQL("insert into promary values(5,'河北省')");
		db.execSQL("insert into promary values(6,'山西省')");
		db.execSQL("insert into promary values(7,'台湾省')");
		db.execSQL("insert into promary values(8,'辽宁省')");
		db.execSQL("insert into promary values(9,'吉林省')");
		db.execSQL("insert into promary values(10,'黑龙江省')");
		db.execSQL("insert into promary values(11,'江苏省')");
		db.execSQL("insert into promary values(12,'浙江省')");
		db.execSQL("insert into promary values(13,'安徽省')");
		db.execSQL("insert into promary values(14,'福建省')");
		db.execSQL("insert into promary values(15,'江西省')");
		db.execSQL("insert into promary values(16,'山东省')");
		db.execSQL("insert into promary values(17,'河南省')");
		db.execSQL("insert into promary values(18,'湖北省')");
		db.execSQL("insert into promary values(19,'湖南省')");
		db.execSQL("insert into promary values(20,'广东省')");
		db.execSQL("insert into promary values(21,'甘肃省')");
		db.execSQL("insert into promary values(22,'四川省')");
		db.execSQL("insert into promary values(23,'贵州省')");
		db.execSQL("insert into promary values(24,'海南省')");
		db.execSQL("insert into promary values(25,'云南省')");
		db.execSQL("insert into promary values(26,'青海省')");
		db.execSQL("insert into promary values(27,'陕西省')");
		db.execSQL("insert into promary values(28,'广西壮族自治区')");
		db.execSQL("insert into promary values(29,'西藏自治区')");
		db.execSQL("insert into promary values(30,'宁夏回族自治区')");
		db.execSQL("insert into promary values(31,'新疆维吾尔自治区')");
		db.execSQL("insert into promary values(32,'内蒙古自治区')");
		db.execSQL("insert into promary values(33,'澳门特别行政区')");
		db.execSQL("insert into promary values(34,'香港特别行政区')");

		// City rows are (cityID, cityName, promary_id), grouped by province in id order. Provinces
		// 1 to 4 each get a single row with cityID 1 whose name matches the province row. From
		// province 5 on, cityID counts up from 1 inside each group, so a group's last cityID
		// equals its row count: province 5 ends at 11, and so does province 6.
		db.execSQL("insert into city values(1,'北京市',1)");
		db.execSQL("insert into city values(1,'天津市',2)");
		db.execSQL("insert into city values(1,'上海市',3)");
		db.execSQL("insert into city values(1,'重庆市',4)");
		// Province 5 begins here; its cityID numbering starts again from 1, independent of the
		// four rows above that also use 1.
		db.execSQL("insert into city values(1,'石家庄市',5)");
		db.execSQL("insert into city values(2,'唐山市',5)");
		db.execSQL("insert into city values(3,'秦皇岛市',5)");
		db.execSQL("insert into city values(4,'邯郸市',5)");
		db.execSQL("insert into city values(5,'邢台市',5)");
		db.execSQL("insert into city values(6,'保定市',5)");
		db.execSQL("insert into city values(7,'张家口市',5)");
		db.execSQL("insert into city values(8,'承德市',5)");
		db.execSQL("insert into city values(9,'沧州市',5)");
		db.execSQL("insert into city values(10,'廊坊市',5)");
		db.execSQL("insert into city values(11,'衡水市',5)");
		db.execSQL("insert into city values(1,'太原市',6)");
		db.execSQL("insert into city values(2,'大同市',6)");
		db.execSQL("insert into city values(3,'阳泉市',6)");
		db.execSQL("insert into city values(4,'长治市',6)");
		db.execSQL("insert into city values(5,'晋城市',6)");
		db.execSQL("insert into city values(6,'朔州市',6)");
		db.execSQL("insert into city values(7,'晋中市',6)");
		db.execSQL("insert into city values(8,'运城市',6)");
		db.execSQL("insert into city values(9,'忻州市',6)");
		db.execSQL("insert into city values(10,'临汾市',6)");
		db.execSQL("insert into city values(11,'吕梁市',6)");
		// Province 7 has the longest group, running from cityID 1 to 23.
		db.execSQL("insert into city values(1,'台北市',7)");
		db.execSQL("insert into city values(2,'高雄市',7)");
		db.execSQL("insert into city values(3,'基隆市',7)");
		db.execSQL("insert into city values(4,'台中市',7)");
		db.execSQL("insert into city values(5,'台南市',7)");
		db.execSQL("insert into city values(6,'新竹市',7)");
		db.execSQL("insert into city values(7,'嘉义市',7)");
		db.execSQL("insert into city values(8,'台北县',7)");
		db.execSQL("insert into city values(9,'宜兰县',7)");
		db.execSQL("insert into city values(10,'桃园县',7)");
		db.execSQL("insert into city values(11,'新竹县',7)");
		db.execSQL("insert into city values(12,'苗栗县',7)");
		db.execSQL("insert into city values(13,'台中县',7)");
		db.execSQL("insert into city values(14,'彰化县',7)");
		db.execSQL("insert into city values(15,'南投县',7)");
		db.execSQL("insert into city values(16,'云林县',7)");
		db.execSQL("insert into city values(17,'嘉义县',7)");
		db.execSQL("insert into city values(18,'台南县',7)");
		db.execSQL("insert into city values(19,'高雄县',7)");
		db.execSQL("insert into city values(20,'屏东县',7)");
		db.execSQL("insert into city values(21,'澎湖县',7)");
		db.execSQL("insert into city values(22,'台东县',7)");
		db.execSQL("insert into city values(23,'花莲县',7)");
		db.execSQL("insert into city values(1,'沈阳市',8)");
		db.execSQL("insert into city values(2,'大连市',8)");
		db.execSQL("insert into city values(3,'鞍山市',8)");
		db.execSQL("insert into city values(4,'抚顺市',8)");
		db.execSQL("insert into city values(5,'本溪市',8)");
		db.execSQL("insert into city values(6,'丹东市',8)");
		db.execSQL("insert into city values(7,'锦州市',8)");
		db.execSQL("insert into city values(8,'营口市',8)");
		db.execSQL("insert into city values(9,'阜新市',8)");
		db.execSQL("insert into city values(10,'辽阳市',8)");
		db.execSQL("insert into city values(11,'盘锦市',8)");
		db.execSQL("insert into city values(12,'铁岭市',8)");
		db.execSQL("insert into city values(13,'朝阳市',8)");
		db.execSQL("insert into city values(14,'葫芦岛市',8)");
		db.execSQL("insert into city values(1,'长春市',9)");
		db.execSQL("insert into city values(2,'吉林市',9)");
		db.execSQL("insert into city values(3,'四平市',9)");
		db.execSQL("insert into city values(4,'辽源市',9)");
		db.execSQL("insert into city values(5,'通化市',9)");
		db.execSQL("insert into city values(6,'白山市',9)");
		db.execSQL("insert into city values(7,'松原市',9)");
		db.execSQL("insert into city values(8,'白城市',9)");
		db.execSQL("insert into city values(9,'延边朝鲜族自治州',9)");
		db.execSQL("insert into city values(1,'哈尔滨市',10)");
		db.execSQL("insert into city values(2,'齐齐哈尔市',10)");
		db.execSQL("insert into city values(3,'鹤 岗 市',10)");
		db.execSQL("insert into city values(4,'双鸭山市',10)");
		db.execSQL("insert into city values(5,'鸡 西 市',10)");
		db.execSQL("insert into city values(6,'大 庆 市',10)");
		db.execSQL("insert into city values(7,'伊 春 市',10)");
		db.execSQL("insert into city values(8,'牡丹江市',10)");
		db.execSQL("insert into city values(9,'佳木斯市',10)");
		db.execSQL("insert into city values(10,'七台河市',10)");
		db.execSQL("insert into city values(11,'黑 河 市',10)");
		db.execSQL("insert into city values(12,'绥 化 市',10)");
		db.execSQL("insert into city values(13,'大兴安岭地区',10)");
		db.execSQL("insert into city values(1,'南京市',11)");
		db.execSQL("insert into city values(2,'无锡市',11)");
		db.execSQL("insert into city values(3,'徐州市',11)");
		db.execSQL("insert into city values(4,'常州市',11)");
		db.execSQL("insert into city values(5,'苏州市',11)");
		db.execSQL("insert into city values(6,'南通市',11)");
		db.execSQL("insert into city values(7,'连云港市',11)");
		db.execSQL("insert into city values(8,'淮安市',11)");
		db.execSQL("insert into city values(9,'盐城市',11)");
		db.execSQL("insert into city values(10,'扬州市',11)");
		db.execSQL("insert into city values(11,'镇江市',11)");
		db.execSQL("insert into city values(12,'泰州市',11)");
		db.execSQL("insert into city values(13,'宿迁市',11)");
		db.execSQL("insert into city values(1,'杭州市',12)");
		db.execSQL("insert into city values(2,'宁波市',12)");
		db.execSQL("insert into city values(3,'温州市',12)");
		db.execSQL("insert into city values(4,'嘉兴市',12)");
		db.execSQL("insert into city values(5,'湖州市',12)");
		db.execSQL("insert into city values(6,'绍兴市',12)");
		db.execSQL("insert into city values(7,'金华市',12)");
		db.execSQL("insert into city values(8,'衢州市',12)");
		db.execSQL("insert into city values(9,'舟山市',12)");
		db.execSQL("insert into city values(10,'台州市',12)");
		db.execSQL("insert into city values(11,'丽水市',12)");
		db.execSQL("insert into city values(1,'合肥市',13)");
		db.execSQL("insert into city values(2,'芜湖市',13)");
		db.execSQL("insert into city values(3,'蚌埠市',13)");
		db.execSQL("insert into city values(4,'淮南市',13)");
		db.execSQL("insert into city values(5,'马鞍山市',13)");
		db.execSQL("insert into city values(6,'淮北市',13)");
		db.execSQL("insert into city values(7,'铜陵市',13)");
		db.execSQL("insert into city values(8,'安庆市',13)");
		db.execSQL("insert into city values(9,'黄山市',13)");
		db.execSQL("insert into city values(10,'滁州市',13)");
		db.execSQL("insert into city values(11,'阜阳市',13)");
		db.execSQL("insert into city values(12,'宿州市',13)");
		db.execSQL("insert into city values(13,'巢湖市',13)");
		db.execSQL("insert into city values(14,'六安市',13)");
		db.execSQL("insert into city values(15,'亳州市',13)");
		db.execSQL("insert into city values(16,'池州市',13)");
		db.execSQL("insert into city values(17,'宣城市',13)");
		db.execSQL("insert into city values(1,'福州市',14)");
		db.execSQL("insert into city values(2,'厦门市',14)");
		db.execSQL("insert into city values(3,'莆田市',14)");
		db.execSQL("insert into city values(4,'三明市',14)");
		db.execSQL("insert into city values(5,'泉州市',14)");
		db.execSQL("insert into city values(6,'漳州市',14)");
		db.execSQL("insert into city values(7,'南平市',14)");
		db.execSQL("insert into city values(8,'龙岩市',14)");
		db.execSQL("insert into city values(9,'宁德市',14)");
		db.execSQL("insert into city values(1,'南昌市',15)");
		db.execSQL("insert into city values(2,'景德镇市',15)");
		db.execSQL("insert into city values(3,'萍乡市',15)");
		db.execSQL("insert into city values(4,'九江市',15)");
		db.execSQL("insert into city values(5,'新余市',15)");
		db.execSQL("insert into city values(6,'鹰潭市',15)");
		db.execSQL("insert into city values(7,'赣州市',15)");
		db.execSQL("insert into city values(8,'吉安市',15)");
		db.execSQL("insert into city values(9,'宜春市',15)");
		db.execSQL("insert into city values(10,'抚州市',15)");
		db.execSQL("insert into city values(11,'上饶市',15)");
		db.execSQL("insert into city values(1,'济南市',16)");
		db.execSQL("insert into city values(2,'青岛市',16)");
		db.execSQL("insert into city values(3,'淄博市',16)");
		db.execSQL("insert into city values(4,'枣庄市',16)");
		db.execSQL("insert into city values(5,'东营市',16)");
		db.execSQL("insert into city values(6,'烟台市',16)");
		db.execSQL("insert into city values(7,'潍坊市',16)");
		db.execSQL("insert into city values(8,'济宁市',16)");
		db.execSQL("insert into city values(9,'泰安市',16)");
		db.execSQL("insert into city values(10,'威海市',16)");
		db.execSQL("insert into city values(11,'日照市',16)");
		db.execSQL("insert into city values(12,'莱芜市',16)");
		db.execSQL("insert into city values(13,'临沂市',16)");
		db.execSQL("insert into city values(14,'德州市',16)");
		db.execSQL("insert into city values(15,'聊城市',16)");
		db.execSQL("insert into city values(16,'滨州市',16)");
		db.execSQL("insert into city values(17,'菏泽市',16)");
		db.execSQL("insert into city values(1,'郑州市',17)");
		db.execSQL("insert into city values(2,'开封市',17)");
		db.execSQL("insert into city values(3,'洛阳市',17)");
		db.execSQL("insert into city values(4,'平顶山市',17)");
		db.execSQL("insert into city values(5,'安阳市',17)");
		db.execSQL("insert into city values(6,'鹤壁市',17)");
		db.execSQL("insert into city values(7,'新乡市',17)");
		db.execSQL("insert into city values(8,'焦作市',17)");
		db.execSQL("insert into city values(9,'濮阳市',17)");
		db.execSQL("insert into city values(10,'许昌市',17)");
		db.execSQL("insert into city values(11,'漯河市',17)");
		db.execSQL("insert into city values(12,'三门峡市',17)");
		db.execSQL("insert into city values(13,'南阳市',17)");
		db.execSQL("insert into city values(14,'商丘市',17)");
		db.execSQL("insert into city values(15,'信阳市',17)");
		db.execSQL("insert into city values(16,'周口市',17)");
		db.execSQL("insert into city values(17,'驻马店市',17)");
		db.execSQL("insert into city values(18,'济源市',17)");
		db.execSQL("insert into city values(1,'武汉市',18)");
		db.execSQL("insert into city values(2,'黄石市',18)");
		db.execSQL("insert into city values(3,'十堰市',18)");
		db.execSQL("insert into city values(4,'荆州市',18)");
		db.execSQL("insert into city values(5,'宜昌市',18)");
		db.execSQL("insert into city values(6,'襄樊市',18)");
		db.execSQL("insert into city values(7,'鄂州市',18)");
		db.execSQL("insert into city values(8,'荆门市',18)");
		db.execSQL("insert into city values(9,'孝感市',18)");
		db.execSQL("insert into city values(10,'黄冈市',18)");
		db.execSQL("insert into city values(11,'咸宁市',18)");
		db.execSQL("insert into city values(12,'随州市',18)");
		db.execSQL("insert into city values(13,'仙桃市',18)");
		db.execSQL("insert into city values(14,'天门市',18)");
		db.execSQL("insert into city values(15,'潜江市',18)");
		db.execSQL("insert into city values(16,'神农架林区',18)");
		db.execSQL("insert into city values(17,'恩施土家族苗族自治州',18)");
		db.execSQL("insert into city values(1,'长沙市',19)");
		db.execSQL("insert into city values(2,'株洲市',19)");
		db.execSQL("insert into city values(3,'湘潭市',19)");
		db.execSQL("insert into city values(4,'衡阳市',19)");
		db.execSQL("insert into city values(5,'邵阳市',19)");
		db.execSQL("insert into city values(6,'岳阳市',19)");
		db.execSQL("insert into city values(7,'常德市',19)");
		db.execSQL("insert into city values(8,'张家界市',19)");
		db.execSQL("insert into city values(9,'益阳市',19)");
		db.execSQL("insert into city values(10,'郴州市',19)");
		db.execSQL("insert into city values(11,'永州市',19)");
		db.execSQL("insert into city values(12,'怀化市',19)");
		db.execSQL("insert into city values(13,'娄底市',19)");
		db.execSQL("insert into city values(14,'湘西土家族苗族自治州',19)");
		// Province 20's group runs to cityID 21.
		db.execSQL("insert into city values(1,'广州市',20)");
		db.execSQL("insert into city values(2,'深圳市',20)");
		db.execSQL("insert into city values(3,'珠海市',20)");
		db.execSQL("insert into city values(4,'汕头市',20)");
		db.execSQL("insert into city values(5,'韶关市',20)");
		db.execSQL("insert into city values(6,'佛山市',20)");
		db.execSQL("insert into city values(7,'江门市',20)");
		db.execSQL("insert into city values(8,'湛江市',20)");
		db.execSQL("insert into city values(9,'茂名市',20)");
		db.execSQL("insert into city values(10,'肇庆市',20)");
		db.execSQL("insert into city values(11,'惠州市',20)");
		db.execSQL("insert into city values(12,'梅州市',20)");
		db.execSQL("insert into city values(13,'汕尾市',20)");
		db.execSQL("insert into city values(14,'河源市',20)");
		db.execSQL("insert into city values(15,'阳江市',20)");
		db.execSQL("insert into city values(16,'清远市',20)");
		db.execSQL("insert into city values(17,'东莞市',20)");
		db.execSQL("insert into city values(18,'中山市',20)");
		db.execSQL("insert into city values(19,'潮州市',20)");
		db.execSQL("insert into city values(20,'揭阳市',20)");
		db.execSQL("insert into city values(21,'云浮市',20)");
		db.execSQL("insert into city values(1,'兰州市',21)");
		db.execSQL("insert into city values(2,'金昌市',21)");
		db.execSQL("insert into city values(3,'白银市',21)");
		db.execSQL("insert into city values(4,'天水市',21)");
		db.execSQL("insert into city values(5,'嘉峪关市',21)");
		db.execSQL("insert into city values(6,'武威市',21)");
		db.execSQL("insert into city values(7,'张掖市',21)");
		db.execSQL("insert into city values(8,'平凉市',21)");
		db.execSQL("insert into city values(9,'酒泉市',21)");
		db.execSQL("insert into city values(10,'庆阳市',21)");
		db.execSQL("insert into city values(11,'定西市',21)");
		db.execSQL("insert into city values(12,'陇南市',21)");
		db.execSQL("insert into city values(13,'临夏回族自治州',21)");
		db.execSQL("insert into city values(14,'甘南藏族自治州',21)");
		db.execSQL("insert into city values(1,'成都市',22)");
		db.execSQL("insert into city values(2,'自贡市',22)");
		db.execSQL("insert into city values(3,'攀枝花市',22)");
		db.execSQL("insert into city values(4,'泸州市',22)");
		db.execSQL("insert into city values(5,'德阳市',22)");
		db.execSQL("insert into city values(6,'绵阳市',22)");
		db.execSQL("insert into city values(7,'广元市',22)");
		db.execSQL("insert into city values(8,'遂宁市',22)");
		db.execSQL("insert into city values(9,'内江市',22)");
		db.execSQL("insert into city values(10,'乐山市',22)");
		db.execSQL("insert into city values(11,'南充市',22)");
		db.execSQL("insert into city values(12,'眉山市',22)");
		db.execSQL("insert into city values(13,'宜宾市',22)");
		db.execSQL("insert into city values(14,'广安市',22)");
		db.execSQL("insert into city values(15,'达州市',22)");
		db.execSQL("insert into city values(16,'雅安市',22)");
		db.execSQL("insert into city values(17,'巴中市',22)");
		db.execSQL("insert into city values(18,'资阳市',22)");
		db.execSQL("insert into city values(19,'阿坝藏族羌族自治州',22)");
		db.execSQL("insert into city values(20,'甘孜藏族自治州',22)");
		db.execSQL("insert into city values(21,'凉山彝族自治州',22)");
		db.execSQL("insert into city values(1,'贵阳市',23)");
		db.execSQL("insert into city values(2,'六盘水市',23)");
		db.execSQL("insert into city values(3,'遵义市',23)");
		db.execSQL("insert into city values(4,'安顺市',23)");
		db.execSQL("insert into city values(5,'铜仁地区',23)");
		db.execSQL("insert into city values(6,'毕节地区',23)");
		db.execSQL("insert into city values(7,'黔西南布依族苗族自治州',23)");
		db.execSQL("insert into city values(8,'黔东南苗族侗族自治州',23)");
		db.execSQL("insert into city values(9,'黔南布依族苗族自治州',23)");
		db.execSQL("insert into city values(1,'海口市',24)");
		db.execSQL("insert into city values(2,'三亚市',24)");
		db.execSQL("insert into city values(3,'五指山市',24)");
		db.execSQL("insert into city values(4,'琼海市',24)");
		db.execSQL("insert into city values(5,'儋州市',24)");
		db.execSQL("insert into city values(6,'文昌市',24)");
		db.execSQL("insert into city values(7,'万宁市',24)");
		db.execSQL("insert into city values(8,'东方市',24)");
		db.execSQL("insert into city values(9,'澄迈县',24)");
		db.execSQL("insert into city values(10,'定安县',24)");
		db.execSQL("insert into city values(11,'屯昌县',24)");
		db.execSQL("insert into city values(12,'临高县',24)");
		db.execSQL("insert into city values(13,'白沙黎族自治县',24)");
		db.execSQL("insert into city values(14,'昌江黎族自治县',24)");
		db.execSQL("insert into city values(15,'乐东黎族自治县',24)");
		db.execSQL("insert into city values(16,'陵水黎族自治县',24)");
		db.execSQL("insert into city values(17,'保亭黎族苗族自治县',24)");
		db.execSQL("insert into city values(18,'琼中黎族苗族自治县',24)");
		db.execSQL("insert into city values(1,'昆明市',25)");
		db.execSQL("insert into city values(2,'曲靖市',25)");
		db.execSQL("insert into city values(3,'玉溪市',25)");
		db.execSQL("insert into city values(4,'保山市',25)");
		db.execSQL("insert into city values(5,'昭通市',25)");
		db.execSQL("insert into city values(6,'丽江市',25)");
		db.execSQL("insert into city values(7,'思茅市',25)");
		db.execSQL("insert into city values(8,'临沧市',25)");
		db.execSQL("insert into city values(9,'文山壮族苗族自治州',25)");
		db.execSQL("insert into city values(10,'红河哈尼族彝族自治州',25)");
		db.execSQL("insert into city values(11,'西双版纳傣族自治州',25)");
		db.execSQL("insert into city values(12,'楚雄彝族自治州',25)");
		db.execSQL("insert into city values(13,'大理白族自治州',25)");
		db.execSQL("insert into city values(14,'德宏傣族景颇族自治州',25)");
		db.execSQL("insert into city values(15,'怒江傈傈族自治州',25)");
		db.execSQL("insert into city values(16,'迪庆藏族自治州',25)");
		db.execSQL("insert into city values(1,'西宁市',26)");
		db.execSQL("insert into city values(2,'海东地区',26)");
		db.execSQL("insert into city values(3,'海北藏族自治州',26)");
		db.execSQL("insert into city values(4,'黄南藏族自治州',26)");
		db.execSQL("insert into city values(5,'海南藏族自治州',26)");
		db.execSQL("insert into city values(6,'果洛藏族自治州',26)");
		db.execSQL("insert into city values(7,'玉树藏族自治州',26)");
		db.execSQL("insert into city values(8,'海西蒙古族藏族自治州',26)");
		db.execSQL("insert into city values(1,'西安市',27)");
		db.execSQL("insert into city values(2,'铜川市',27)");
		db.execSQL("insert into city values(3,'宝鸡市',27)");
		db.execSQL("insert into city values(4,'咸阳市',27)");
		db.execSQL("insert into city values(5,'渭南市',27)");
		db.execSQL("insert into city values(6,'延安市',27)");
		db.execSQL("insert into city values(7,'汉中市',27)");
		db.execSQL("insert into city values(8,'榆林市',27)");
		db.execSQL("insert into city values(9,'安康市',27)");
		db.execSQL("insert into city values(10,'商洛市',27)");
		db.execSQL("insert into city values(1,'南宁市',28)");
		db.execSQL("insert into city values(2,'柳州市',28)");
		db.execSQL("insert into city values(3,'桂林市',28)");
		db.execSQL("insert into city values(4,'梧州市',28)");
		db.execSQL("insert into city values(5,'北海市',28)");
		db.execSQL("insert into city values(6,'防城港市',28)");
		db.execSQL("insert into city values(7,'钦州市',28)");
		db.execSQL("insert into city values(8,'贵港市',28)");
		db.execSQL("insert into city values(9,'玉林市',28)");
		db.execSQL("insert into city values(10,'百色市',28)");
		db.execSQL("insert into city values(11,'贺州市',28)");
		db.execSQL("insert into city values(12,'河池市',28)");
		db.execSQL("insert into city values(13,'来宾市',28)");
		db.execSQL("insert into city values(14,'崇左市',28)");
		db.execSQL("insert into city values(1,'拉萨市',29)");
		db.execSQL("insert into city values(2,'那曲地区',29)");
		db.execSQL("insert into city values(3,'昌都地区',29)");
		db.execSQL("insert into city values(4,'山南地区',29)");
		db.execSQL("insert into city values(5,'日喀则地区',29)");
		db.execSQL("insert into city values(6,'阿里地区',29)");
		db.execSQL("insert into city values(7,'林芝地区',29)");
		db.execSQL("insert into city values(1,'银川市',30)");
		db.execSQL("insert into city values(2,'石嘴山市',30)");
		db.execSQL("insert into city values(3,'吴忠市',30)");
		db.execSQL("insert into city values(4,'固原市',30)");
		db.execSQL("insert into city values(5,'中卫市',30)");
		// Province 31 has the second-longest group, with 22 rows.
		db.execSQL("insert into city values(1,'乌鲁木齐市',31)");
		db.execSQL("insert into city values(2,'克拉玛依市',31)");
		db.execSQL("insert into city values(3,'石河子市　',31)");
		db.execSQL("insert into city values(4,'阿拉尔市',31)");
		db.execSQL("insert into city values(5,'图木舒克市',31)");
		db.execSQL("insert into city values(6,'五家渠市',31)");
		db.execSQL("insert into city values(7,'吐鲁番市',31)");
		db.execSQL("insert into city values(8,'阿克苏市',31)");
		db.execSQL("insert into city values(9,'喀什市',31)");
		db.execSQL("insert into city values(10,'哈密市',31)");
		db.execSQL("insert into city values(11,'和田市',31)");
		db.execSQL("insert into city values(12,'阿图什市',31)");
		db.execSQL("insert into city values(13,'库尔勒市',31)");
		db.execSQL("insert into city values(14,'昌吉市　',31)");
		db.execSQL("insert into city values(15,'阜康市',31)");
		db.execSQL("insert into city values(16,'米泉市',31)");
		db.execSQL("insert into city values(17,'博乐市',31)");
		db.execSQL("insert into city values(18,'伊宁市',31)");
		db.execSQL("insert into city values(19,'奎屯市',31)");
		db.execSQL("insert into city values(20,'塔城市',31)");
		db.execSQL("insert into city values(21,'乌苏市',31)");
		db.execSQL("insert into city values(22,'阿勒泰市',31)");
		db.execSQL("insert into city values(1,'呼和浩特市',32)");
		db.execSQL("insert into city values(2,'包头市',32)");
		db.execSQL("insert into city values(3,'乌海市',32)");
		db.execSQL("insert into city values(4,'赤峰市',32)");
		db.execSQL("insert into city values(5,'通辽市',32)");
		db.execSQL("insert into city values(6,'鄂尔多斯市',32)");
		db.execSQL("insert into city values(7,'呼伦贝尔市',32)");
		db.execSQL("insert into city values(8,'巴彦淖尔市',32)");
		db.execSQL("insert into city values(9,'乌兰察布市',32)");
		db.execSQL("insert into city values(10,'锡林郭勒盟',32)");
		db.execSQL("insert into city values(11,'兴安盟',32)");
		db.execSQL("insert into city values(12,'阿拉善盟',32)");
		// Provinces 33 and 34 end the seed in the same way that 1 to 4 begin it: one row with
		// cityID 1 and the province's own name. This is allowed because the unique constraint on
		// cityName applies only within city.
		db.execSQL("insert into city values(1,'澳门特别行政区',33)");
		db.execSQL("insert into city values(1,'香港特别行政区',34)");
	}

	/**
	 * Applies schema changes only when newVersion is greater than oldVersion. An upgrade of
	 * exactly one version from 1 up to 6 matches an explicit branch, and every longer span falls
	 * to the loop, which runs one numbered step for each version crossed.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Equal versions and downgrades do nothing: for oldVersion 3 and newVersion 2 no statement
		// runs.
		if (newVersion > oldVersion) {
			// Count of version steps crossed, used only by the fallback loop; for an upgrade from
			// 1 to 4 it is 3.
			int updateTimes = newVersion - oldVersion;
			// The 1 -> 2 work is the same as loop step 0, so the two copies must be changed
			// together. Each create table here fails if the table already exists, so this branch
			// depends on oldVersion being correct.
			if (oldVersion == 1 && newVersion == 2) {
				// Adds the column that onCreate already declares for new installs, so both paths
				// give user the same column set.
				db.execSQL("alter table user add hometown varchar(50)");
				// The statements from here to the end of this branch repeat the onCreate
				// statements for map, subject, review, nearbyCircleList, nearUser, action and
				// visitor, so they must stay identical to them.
				db
						.execSQL("create table map(_ID INTEGER PRIMARY KEY not null, name varchar(255) not null, time varchar(255), x varchar(255), y varchar(255), user_id int, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
				db
						.execSQL("create table subject(_ID INTEGER PRIMARY KEY not null, send_User varchar(255), reci_User varchar(255), msgType varchar(4), msgContent varchar(255), msgResc varchar(255), nickname varchar(255), imageAddr varchar(255), submit_time varchar(255), rela_Msg_ID varchar(255), cirID varchar(255), valid varchar(255), subjectID varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
				db
						.execSQL("create table review(_ID INTEGER PRIMARY KEY not null, send_User varchar(255), reci_User varchar(255), msgType varchar(4), msgContent varchar(255), msgResc varchar(255), nickname varchar(255), imageAddr varchar(255), submit_time varchar(255), rela_Msg_ID varchar(255), cirID varchar(255), valid varchar(255), subjectID varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
				db
						.execSQL("create table nearbyCircleList (cirName varchar(255), sendTime varchar(255), circleHua varchar(255), synopsis varchar(255), circleId varchar(255), imageAddr varchar(255), length varchar(255), nickName varchar(255), circleHuaType varchar(4), isHot varchar(3), inCircle varchar(3), user_id varchar(255))");
				db
						.execSQL("create table nearUser(friendID varchar(255), image_addr varchar(255), sex varchar(3), character_note varchar(255), nickname varchar(50), ages varchar(4), timedvalue varchar(255), length varchar(255), user_id Integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
				db
						.execSQL("create table action(_ID INTEGER PRIMARY KEY not null, actID varchar(255), creater_id varchar(255), creater_name varchar(255), act_name varchar(255), act_brief varchar(255), starttime varchar(30), stoptime varchar(30), endtime varchar(30), cir_id varchar(255), cir_name varchar(255), act_addr varchar(255), createtime varchar(255), x varchar(255), y varchar(255), quantity varchcar(255), length varchar(255), isJoin varchar(5), isExpired varchar(5), actType varchar(5), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
	            db.execSQL("create table visitor(_ID INTEGER PRIMARY KEY not null, visitorID varchar(255), nickname varchar(255), image_addr varchar(255), vis_time varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
			} else if (oldVersion == 2 && newVersion == 3) {
				// Same change as loop step 1; onCreate already includes isVoiceUnread in chat.
				db.execSQL("alter table chat add isVoiceUnread varchar(3)");
			} else if (oldVersion == 3 && newVersion == 4) {
				// Same change as loop step 2; onCreate already includes create_id in circleList.
				db.execSQL("alter table circleList add create_id varchar(255)");
			} else if (oldVersion == 4 && newVersion == 5) {
				// no schema change
			}else if (oldVersion == 5 && newVersion == 6) {
				// no schema change
			}else {
				// apply each step from oldVersion onwards; step 0 is the 1 -> 2 migration
				for (int i = 0; i < updateTimes; i++) {
					// The step index is the starting version minus one, plus the loop count. For
					// oldVersion 2 and newVersion 6, updateTimes is 4 and the steps are 1, 2, 3
					// and 4. Steps 1 and 2 add isVoiceUnread and create_id, while steps 3 and 4
					// match no branch, which agrees with the empty 4 -> 5 and 5 -> 6 branches
					// above.
					int step = oldVersion - 1 + i;
					// Reached only when oldVersion is 1 and newVersion is 3 or higher, because 1
					// -> 2 alone is handled above. An upgrade from 1 to 4 runs steps 0, 1 and 2 in
					// that order.
					if (step == 0) {
						// Same statements as the 1 -> 2 branch above, in the same order.
						db.execSQL("alter table user add hometown varchar(50)");
						db
								.execSQL("create table map(_ID INTEGER PRIMARY KEY not null, name varchar(255) not null, time varchar(255), x varchar(255), y varchar(255), user_id int, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
						db
								.execSQL("create table subject(_ID INTEGER PRIMARY KEY not null, send_User varchar(255), reci_User varchar(255), msgType varchar(4), msgContent varchar(255), msgResc varchar(255), nickname varchar(255), imageAddr varchar(255), submit_time varchar(255), rela_Msg_ID varchar(255), cirID varchar(255), valid varchar(255), subjectID varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
						db
								.execSQL("create table review(_ID INTEGER PRIMARY KEY not null, send_User varchar(255), reci_User varchar(255), msgType varchar(4), msgContent varchar(255), msgResc varchar(255), nickname varchar(255), imageAddr varchar(255), submit_time varchar(255), rela_Msg_ID varchar(255), cirID varchar(255), valid varchar(255), subjectID varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
						db
								.execSQL("create table nearbyCircleList (cirName varchar(255), sendTime varchar(255), circleHua varchar(255), synopsis varchar(255), circleId varchar(255), imageAddr varchar(255), length varchar(255), nickName varchar(255), circleHuaType varchar(4), isHot varchar(3), inCircle varchar(3), user_id varchar(255))");
						db
								.execSQL("create table nearUser(friendID varchar(255), image_addr varchar(255), sex varchar(3), character_note varchar(255), nickname varchar(50), ages varchar(4), timedvalue varchar(255), length varchar(255), user_id Integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
						db
								.execSQL("create table action(_ID INTEGER PRIMARY KEY not null, actID varchar(255), creater_id varchar(255), creater_name varchar(255), act_name varchar(255), act_brief varchar(255), starttime varchar(30), stoptime varchar(30), endtime varchar(30), cir_id varchar(255), cir_name varchar(255), act_addr varchar(255), createtime varchar(255), x varchar(255), y varchar(255), quantity varchcar(255), length varchar(255), isJoin varchar(5), isExpired varchar(5), actType varchar(5), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
	                    db.execSQL("create table visitor(_ID INTEGER PRIMARY KEY not null, visitorID varchar(255), nickname varchar(255), image_addr varchar(255), vis_time varchar(255), user_id integer, constraint user_id_FK foreign key(user_id) references userInfo(userID))");
					}
					// Runs for any start version of 2 or lower whose target is above 2. The three
					// ifs are independent, so the loop's ascending step order alone sets the
					// sequence of changes.
					if (step == 1) {
						db.execSQL("alter table chat add isVoiceUnread varchar(3)");
					}
					// Runs when the span covers the 3 -> 4 upgrade. For a start version of 4 or
					// later, the first step is 3, so no branch in the loop changes the schema.
					if (step == 2) {
						db.execSQL("alter table circleList add create_id varchar(255)");
					}
				}
			}
		}
	}
}
