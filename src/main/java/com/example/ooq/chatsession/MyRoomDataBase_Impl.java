/*
 * Implements the Room database declared by MyRoomDataBase. It supplies the open helper that
 * creates, validates and drops the message and session tables, an invalidation tracker watching
 * both tables, a bulk clear, and lazily built DAOs. The file name comes from the
 * DatabaseConfiguration, so every file opened through getDatabaseInstance gets both tables: the
 * session file and each per-conversation message file alike. On open, RoomOpenHelper either
 * creates the tables for a new file or checks an existing one. onOpen then records the connection
 * and starts invalidation tracking before any callback runs.
 */
package com.example.ooq.chatsession;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.example.ooq.chat.bean.MessaggeDao;
import com.example.ooq.chat.bean.MessaggeDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyRoomDataBase_Impl extends MyRoomDataBase {
  // Cached DAO, null until messaggeDao() first runs. It is volatile so that the unlocked fast-path
  // read in messaggeDao() sees a fully built object published by another thread.
  private volatile MessaggeDao _messaggeDao;

  // Cached the same way as _messaggeDao, but filled by sessionDao().
  private volatile SessionDao _sessionDao;

  // Called by Room when the database is built. It wraps the schema callbacks below in a
  // RoomOpenHelper and hands them to the configured factory, whose helper is what actually opens
  // the file.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries the schema version, which must equal version = 1 on the @Database
    // annotation. The first string after the delegate is the identity hash RoomOpenHelper expects,
    // and it must stay identical to the literal written into room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns, types and NOT NULL flags here must match _columnsMessage in
        // onValidateSchema exactly, or validation of the file fails. uuid is the primary key, so a
        // second row with the same uuid conflicts with the stored one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`msgId` TEXT, `uuid` TEXT NOT NULL, `msgType` TEXT, `sentStatus` TEXT, `sendUserId` TEXT, `receiveUserId` TEXT, `sendUserName` TEXT, `receiveUserName` TEXT, `receiveUserAvatar` TEXT, `sendUserAvatar` TEXT, `sentTime` INTEGER NOT NULL, `groupId` TEXT, `fileId` TEXT, `fileName` TEXT, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `duration` REAL NOT NULL, `localPath` TEXT, `remoteUrl` TEXT, `content` TEXT, `size` INTEGER NOT NULL, `avoids` INTEGER NOT NULL, `translate` TEXT, `richItemBeanList` TEXT, `anonymousUserName` TEXT, `anonymousAvatar` TEXT, `triggerType` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // The session table has ten columns of its own and then repeats all 27 message columns,
        // every one of them nullable here (sentTime, height and the rest lack NOT NULL). A session
        // row can therefore exist with no message data. sid is the primary key that SessionDao's
        // delete, update and lookups match on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`sid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `lastMsg` TEXT, `lastTimestmp` INTEGER NOT NULL, `topTime` INTEGER NOT NULL, `unreadNum` INTEGER NOT NULL, `liveNum` INTEGER NOT NULL, `cluster` INTEGER NOT NULL, `silence` INTEGER NOT NULL, `msgId` TEXT, `uuid` TEXT, `msgType` TEXT, `sentStatus` TEXT, `sendUserId` TEXT, `receiveUserId` TEXT, `sendUserName` TEXT, `receiveUserName` TEXT, `receiveUserAvatar` TEXT, `sendUserAvatar` TEXT, `sentTime` INTEGER, `groupId` TEXT, `fileId` TEXT, `fileName` TEXT, `height` INTEGER, `width` INTEGER, `duration` REAL, `localPath` TEXT, `remoteUrl` TEXT, `content` TEXT, `size` INTEGER, `avoids` INTEGER, `translate` TEXT, `richItemBeanList` TEXT, `anonymousUserName` TEXT, `anonymousAvatar` TEXT, `triggerType` INTEGER, PRIMARY KEY(`sid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string that RoomOpenHelper compares with the expected hash passed to
        // its constructor when an existing file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82bd814cb08f5828883cc500a5864ac8')");
      }

      // Runs only when Room falls back to a destructive migration. It drops both tables, then
      // tells each registered callback through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `message`");
        db.execSQL("DROP TABLE IF EXISTS `session`");
        // mCallbacks may be null, so it is checked before looping. MyRoomDataBase's builder adds
        // no callbacks, so none are called today.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once, right after createAllTables on a new file, and only forwards to the callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Setting mDatabase and starting the invalidation tracker before the callbacks run means a
        // callback's onOpen already sees a usable, tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before a migration changes tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected layout of each table and compares it with what TableInfo.read finds in
      // the file. The first mismatch returns false with an Expected/Found description, and that
      // result stops the open. message is checked before session, so a file where both are wrong
      // reports only message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Capacity 27 equals the number of message columns. The Column arguments are name, SQL
        // type, not-null flag, primary-key position (1 for uuid, 0 for every other column),
        // default value and origin.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(27);
        _columnsMessage.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sentStatus", new TableInfo.Column("sentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sendUserId", new TableInfo.Column("sendUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("receiveUserId", new TableInfo.Column("receiveUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sendUserName", new TableInfo.Column("sendUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("receiveUserName", new TableInfo.Column("receiveUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("receiveUserAvatar", new TableInfo.Column("receiveUserAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sendUserAvatar", new TableInfo.Column("sendUserAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sentTime", new TableInfo.Column("sentTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("remoteUrl", new TableInfo.Column("remoteUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("avoids", new TableInfo.Column("avoids", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("translate", new TableInfo.Column("translate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("richItemBeanList", new TableInfo.Column("richItemBeanList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("anonymousUserName", new TableInfo.Column("anonymousUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("anonymousAvatar", new TableInfo.Column("anonymousAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("triggerType", new TableInfo.Column("triggerType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        // TableInfo.equals compares columns, foreign keys and indices. Both sets are empty here,
        // so in practice the columns decide the result.
        final TableInfo _existingMessage = TableInfo.read(db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.example.ooq.chat.bean.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // 37 is the ten session columns plus the 27 message columns. Only sid and the other six
        // INTEGER session columns are not null, matching the CREATE TABLE above, and sid has
        // primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(37);
        _columnsSession.put("sid", new TableInfo.Column("sid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("lastMsg", new TableInfo.Column("lastMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("lastTimestmp", new TableInfo.Column("lastTimestmp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("topTime", new TableInfo.Column("topTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("unreadNum", new TableInfo.Column("unreadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("liveNum", new TableInfo.Column("liveNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("cluster", new TableInfo.Column("cluster", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("silence", new TableInfo.Column("silence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("sentStatus", new TableInfo.Column("sentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("sendUserId", new TableInfo.Column("sendUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("receiveUserId", new TableInfo.Column("receiveUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("sendUserName", new TableInfo.Column("sendUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("receiveUserName", new TableInfo.Column("receiveUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("receiveUserAvatar", new TableInfo.Column("receiveUserAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("sendUserAvatar", new TableInfo.Column("sendUserAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("sentTime", new TableInfo.Column("sentTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("remoteUrl", new TableInfo.Column("remoteUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("avoids", new TableInfo.Column("avoids", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("translate", new TableInfo.Column("translate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("richItemBeanList", new TableInfo.Column("richItemBeanList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("anonymousUserName", new TableInfo.Column("anonymousUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("anonymousAvatar", new TableInfo.Column("anonymousAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("triggerType", new TableInfo.Column("triggerType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(db, "session");
        if (!_infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "session(com.example.ooq.bean.ChatSessionBean).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // Reached only when both tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "82bd814cb08f5828883cc500a5864ac8", "2178ce5b78bdb3e45fc1897b8f440940");
    // config.name is the file name chosen in MyRoomDataBase.getDatabaseInstance: for example
    // ooq_session.db for a null id, or ooq_message_abc.db for id abc.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the builder's factory; the file itself is opened when a readable or
    // writable database is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The tracker watches
    // message and session, so observers of either table are notified after writes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message","session");
  }

  // Empties both tables in this database file only, so each conversation's file must be cleared
  // through its own instance. assertNotMainThread rejects calls from the UI thread unless the
  // builder allowed main-thread queries, and MyRoomDataBase's builder does not.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so a failure in the second leaves the first undone.
      // endTransaction in finally commits only if setTransactionSuccessful was reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `session`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending pages into the main file, and VACUUM then shrinks it.
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO to the converter classes its implementation reports as required, so Room can
  // check them against the converters supplied to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessaggeDao.class, MessaggeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Both auto-migration members return empty collections, because the schema is at version 1 with
  // no automatic migrations.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The volatile read returns the cached DAO without locking. On first use, the lock on this
  // database makes concurrent callers share one MessaggeDao_Impl instead of each building its own.
  @Override
  public MessaggeDao messaggeDao() {
    if (_messaggeDao != null) {
      return _messaggeDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock, because another thread may have built the DAO between the
        // first check and acquiring the lock.
        if(_messaggeDao == null) {
          _messaggeDao = new MessaggeDao_Impl(this);
        }
        return _messaggeDao;
      }
    }
  }

  // Uses the same lazy, once-per-instance scheme as messaggeDao(). Each file from
  // getDatabaseInstance is a separate instance, so each file has its own SessionDao.
  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }
}
