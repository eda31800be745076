/*
 * Stores and reads chat messages in the SQLite table `message` through Room, behind the
 * MessaggeDao interface. The constructor builds one reusable statement helper each for insert,
 * delete-by-uuid, full-row update and clear-all. Each write method wraps its helper call in its
 * own transaction on the shared RoomDatabase. Each read method runs a SELECT through a pooled
 * RoomSQLiteQuery and copies every cursor row into a new Message, one column at a time. The two
 * enum columns are stored as constant names and the rich item list as text produced by
 * ChatMessageConverter. Column order in the INSERT and UPDATE text must match the 1-based bind
 * positions, while reads find columns by name, so a schema change has to be made on both sides.
 */
package com.example.ooq.chat.bean;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.ooq.bean.ChatMessageConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MessaggeDao for one RoomDatabase. Every field is final and set in the constructor.
 * Each call opens and closes its own transaction or cursor, so no per-call state is left behind
 * between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessaggeDao_Impl implements MessaggeDao {
  // Database that every method runs against. It supplies begin, mark-successful and end for
  // transactions, and the query entry point used by DBUtil.query, and each statement helper below
  // is built on it.
  private final RoomDatabase __db;

  // Reusable INSERT OR REPLACE statement. Its bind method fills 27 positions from one Message, and
  // insertMessage and insertAll both run through it.
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  // Reusable delete statement that only looks at an entity's uuid. handle binds one entity and
  // executes the statement once.
  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  // Reusable full-row UPDATE statement. It binds all 27 columns plus the uuid used in its WHERE
  // clause, 28 positions in total.
  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  // Holds the single DELETE-everything statement. deleteAll acquires it and releases it on every
  // call, so the same helper serves repeated clears.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance shared by all binds and reads of richItemBeanList. Writes pass the list
  // through objectToString, and reads pass the stored text through stringToObject.
  private final ChatMessageConverter __chatMessageConverter = new ChatMessageConverter();

  // Wires the four statement helpers to the given database and runs no SQL itself. The insert and
  // update helpers share field order and conversions, so a change to one bind method must be
  // mirrored in the other.
  public MessaggeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The 27 column names and 27 placeholders line up one-to-one with bind positions 1–27
        // below. If a new row clashes on a unique or primary key, OR REPLACE deletes the existing
        // row and inserts the new one instead of failing, so inserting a message that is already
        // stored overwrites it.
        return "INSERT OR REPLACE INTO `message` (`msgId`,`uuid`,`msgType`,`sentStatus`,`sendUserId`,`receiveUserId`,`sendUserName`,`receiveUserName`,`receiveUserAvatar`,`sendUserAvatar`,`sentTime`,`groupId`,`fileId`,`fileName`,`height`,`width`,`duration`,`localPath`,`remoteUrl`,`content`,`size`,`avoids`,`translate`,`richItemBeanList`,`anonymousUserName`,`anonymousAvatar`,`triggerType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Message into the statement, from position 1 (msgId) to position 27
      // (triggerType). bindString is never handed null: each object-typed field is checked first,
      // and a null field is bound with bindNull so it is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getMsgType() == null) {
          stmt.bindNull(3);
        } else {
          // msgType is stored as its constant name, for example MsgType.IMAGE becomes "IMAGE". The
          // null check comes first, so a message without a type is stored as NULL and the helper's
          // own null branch is not reached from here.
          stmt.bindString(3, __MsgType_enumToString(value.getMsgType()));
        }
        if (value.getSentStatus() == null) {
          stmt.bindNull(4);
        } else {
          // sentStatus is stored the same way, for example MsgSendStatus.SENDING becomes
          // "SENDING". __MsgSendStatus_stringToEnum reverses it on read.
          stmt.bindString(4, __MsgSendStatus_enumToString(value.getSentStatus()));
        }
        if (value.getSendUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSendUserId());
        }
        if (value.getReceiveUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReceiveUserId());
        }
        if (value.getSendUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSendUserName());
        }
        if (value.getReceiveUserName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiveUserName());
        }
        if (value.getReceiveUserAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReceiveUserAvatar());
        }
        if (value.getSendUserAvatar() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSendUserAvatar());
        }
        // sentTime is a primitive long, so it has no null branch. It is also the sort key for the
        // paged and day-grouped queries and the cutoff for the timestamp-bounded page.
        stmt.bindLong(11, value.getSentTime());
        if (value.getGroupId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupId());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFileId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFileName());
        }
        // height and width are bound as integers and duration as a floating-point value, each
        // straight from its primitive getter.
        stmt.bindLong(15, value.getHeight());
        stmt.bindLong(16, value.getWidth());
        stmt.bindDouble(17, value.getDuration());
        if (value.getLocalPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocalPath());
        }
        if (value.getRemoteUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRemoteUrl());
        }
        if (value.getContent() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getContent());
        }
        // size is a primitive bound as a long, so a message without a file still stores a number
        // here.
        stmt.bindLong(21, value.getSize());
        final int _tmp;
        // SQLite has no boolean type, so avoids is stored as 1 for true and 0 for false. The
        // readers below turn any nonzero value back into true.
        _tmp = value.isAvoids() ? 1 : 0;
        stmt.bindLong(22, _tmp);
        if (value.getTranslate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTranslate());
        }
        // The rich item list is converted before the null check, so whether column 24 ends up NULL
        // depends on what the converter returns, not on whether the list itself is null.
        final String _tmp_1 = __chatMessageConverter.objectToString(value.getRichItemBeanList());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        if (value.getAnonymousUserName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAnonymousUserName());
        }
        if (value.getAnonymousAvatar() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAnonymousAvatar());
        }
        // triggerType fills the last placeholder, 27. Adding a column means extending this list
        // and the VALUES count, adding a bind index here and in the update bind, and adding a
        // cursor lookup in every reader below.
        stmt.bindLong(27, value.getTriggerType());
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uuid alone, so two Message objects with the same uuid delete the
        // same row whatever their other fields hold.
        return "DELETE FROM `message` WHERE `uuid` = ?";
      }

      // If uuid is null it is bound as NULL. In SQL `uuid = NULL` is never true, so such a call
      // deletes nothing and throws nothing.
      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including unchanged ones. OR ABORT makes a constraint
        // violation end this statement with an exception. updateMessage has not marked its
        // transaction successful at that point, so the change is rolled back.
        return "UPDATE OR ABORT `message` SET `msgId` = ?,`uuid` = ?,`msgType` = ?,`sentStatus` = ?,`sendUserId` = ?,`receiveUserId` = ?,`sendUserName` = ?,`receiveUserName` = ?,`receiveUserAvatar` = ?,`sendUserAvatar` = ?,`sentTime` = ?,`groupId` = ?,`fileId` = ?,`fileName` = ?,`height` = ?,`width` = ?,`duration` = ?,`localPath` = ?,`remoteUrl` = ?,`content` = ?,`size` = ?,`avoids` = ?,`translate` = ?,`richItemBeanList` = ?,`anonymousUserName` = ?,`anonymousAvatar` = ?,`triggerType` = ? WHERE `uuid` = ?";
      }

      // Positions 1–27 repeat the insert bind exactly, including the enum names, the 1/0 boolean
      // and the converted rich list, so the two must change together.
      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getMsgType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __MsgType_enumToString(value.getMsgType()));
        }
        if (value.getSentStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __MsgSendStatus_enumToString(value.getSentStatus()));
        }
        if (value.getSendUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSendUserId());
        }
        if (value.getReceiveUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReceiveUserId());
        }
        if (value.getSendUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSendUserName());
        }
        if (value.getReceiveUserName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiveUserName());
        }
        if (value.getReceiveUserAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReceiveUserAvatar());
        }
        if (value.getSendUserAvatar() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSendUserAvatar());
        }
        stmt.bindLong(11, value.getSentTime());
        if (value.getGroupId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupId());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFileId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFileName());
        }
        stmt.bindLong(15, value.getHeight());
        stmt.bindLong(16, value.getWidth());
        stmt.bindDouble(17, value.getDuration());
        if (value.getLocalPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocalPath());
        }
        if (value.getRemoteUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRemoteUrl());
        }
        if (value.getContent() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getContent());
        }
        stmt.bindLong(21, value.getSize());
        final int _tmp;
        _tmp = value.isAvoids() ? 1 : 0;
        stmt.bindLong(22, _tmp);
        if (value.getTranslate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTranslate());
        }
        final String _tmp_1 = __chatMessageConverter.objectToString(value.getRichItemBeanList());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        if (value.getAnonymousUserName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAnonymousUserName());
        }
        if (value.getAnonymousAvatar() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAnonymousAvatar());
        }
        stmt.bindLong(27, value.getTriggerType());
        // Position 28 fills the WHERE clause from the same entity's uuid, and the row is found by
        // the uuid the object holds at call time. Give the object a different uuid and the update
        // targets that uuid's row, or no row. A null uuid matches nothing.
        if (value.getUuid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUuid());
        }
      }
    };
    // The clear-all statement is kept in a shared helper so that repeated deleteAll calls can
    // reuse it rather than building it each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        final String _query = "delete from message";
        return _query;
      }
    };
  }

  // Inserts any number of messages in one transaction and returns the row ids that
  // insertAndReturnIdsArray gives back, one per entity in argument order. Because of OR REPLACE,
  // an entity that clashes with a stored row replaces it.
  @Override
  public long[] insertMessage(final Message... entities) {
    // Throws IllegalStateException if this thread carries the context of a suspending Room
    // transaction without being inside a transaction itself. The check runs before any transaction
    // is opened.
    __db.assertNotSuspendingTransaction();
    // Opens the transaction that makes the batch all-or-nothing: if the third of five inserts
    // throws, the first two are rolled back as well.
    __db.beginTransaction();
    try {
      // The ids are kept in a local so the transaction can be marked successful before returning.
      // The finally block still ends the transaction after the return value has been taken.
      long[] _result = __insertionAdapterOfMessage.insertAndReturnIdsArray(entities);
      // The transaction is marked successful only after every insert has returned. If any insert
      // throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure. It commits when the transaction was marked successful
      // and rolls back otherwise.
      __db.endTransaction();
    }
  }

  // List form of insert. It returns no ids and uses the same transaction pattern as insertMessage.
  // An empty list opens and commits a transaction that writes nothing.
  @Override
  public void insertAll(final List<Message> Messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs each list element in iteration order inside the one transaction. A failure
      // on any element undoes all the earlier ones.
      __insertionAdapterOfMessage.insert(Messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose uuid matches the entity, inside its own transaction. The affected-row
  // count from handle is dropped, so a message that is not stored causes no error.
  @Override
  public void deleteMessage(final Message entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row whose uuid matches. If no row matches, the update changes
  // nothing, and since handle's count is dropped the caller cannot tell that case apart.
  @Override
  public void updateMessage(final Message entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure under OR ABORT throws here and skips setTransactionSuccessful, so the
      // finally block rolls back.
      __updateAdapterOfMessage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the message table in one transaction using the shared clear statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after the transaction ends, so it goes back to the shared helper even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional delete. The count of removed rows it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement stays held until the transaction has
      // been committed or rolled back.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every stored message. The SELECT has no ORDER BY, so the row order is whatever SQLite
  // yields. An empty table gives an empty list, never null.
  @Override
  public List<Message> queryAll() {
    final String _sql = "select * from message";
    // Takes a query object from Room's pool with zero bound arguments. It has to be released after
    // the cursor is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database. The false argument asks for no in-memory copy of the cursor,
    // and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row reuses the
      // cached indices. If a named column is absent, getColumnIndexOrThrow throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
      final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserId");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserId");
      final int _cursorIndexOfSendUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserName");
      final int _cursorIndexOfReceiveUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserName");
      final int _cursorIndexOfReceiveUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserAvatar");
      final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserAvatar");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAvoids = CursorUtil.getColumnIndexOrThrow(_cursor, "avoids");
      final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
      final int _cursorIndexOfRichItemBeanList = CursorUtil.getColumnIndexOrThrow(_cursor, "richItemBeanList");
      final int _cursorIndexOfAnonymousUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousUserName");
      final int _cursorIndexOfAnonymousAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAvatar");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
      // The list is presized to the cursor's row count, so adding every row never has to grow it.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext advances one row and returns
      // false after the last one.
      while(_cursor.moveToNext()) {
        final Message _item;
        // Each row gets a new Message filled through its setters. Fields are set in the same order
        // as the columns in the INSERT text.
        _item = new Message();
        final String _tmpMsgId;
        // Text columns are checked with isNull first, so SQL NULL becomes a Java null rather than
        // a string.
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        // msgType is read without an isNull check. A null string maps to a null enum, but a name
        // not among the seven known ones makes the helper throw IllegalArgumentException, which
        // aborts the whole query; the finally block still closes the cursor.
        _tmpMsgType = __MsgType_stringToEnum(_cursor.getString(_cursorIndexOfMsgType));
        _item.setMsgType(_tmpMsgType);
        final MsgSendStatus _tmpSentStatus;
        // sentStatus follows the same rule: null stays null, and any name other than the four
        // known ones throws and ends the read.
        _tmpSentStatus = __MsgSendStatus_stringToEnum(_cursor.getString(_cursorIndexOfSentStatus));
        _item.setSentStatus(_tmpSentStatus);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _item.setSendUserId(_tmpSendUserId);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpSendUserName;
        if (_cursor.isNull(_cursorIndexOfSendUserName)) {
          _tmpSendUserName = null;
        } else {
          _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
        }
        _item.setSendUserName(_tmpSendUserName);
        final String _tmpReceiveUserName;
        if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
          _tmpReceiveUserName = null;
        } else {
          _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
        }
        _item.setReceiveUserName(_tmpReceiveUserName);
        final String _tmpReceiveUserAvatar;
        if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
          _tmpReceiveUserAvatar = null;
        } else {
          _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
        }
        _item.setReceiveUserAvatar(_tmpReceiveUserAvatar);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _item.setSendUserAvatar(_tmpSendUserAvatar);
        final long _tmpSentTime;
        // sentTime is read straight into a long with no null check, because the field is
        // primitive.
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final double _tmpDuration;
        _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        _item.setRemoteUrl(_tmpRemoteUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpAvoids;
        final int _tmp;
        // avoids comes back as an int: 0 gives false, and 1 or any other nonzero value such as 2
        // gives true.
        _tmp = _cursor.getInt(_cursorIndexOfAvoids);
        _tmpAvoids = _tmp != 0;
        _item.setAvoids(_tmpAvoids);
        final String _tmpTranslate;
        if (_cursor.isNull(_cursorIndexOfTranslate)) {
          _tmpTranslate = null;
        } else {
          _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
        }
        _item.setTranslate(_tmpTranslate);
        final String _tmp_1;
        // The stored rich-list text, or null, is passed to stringToObject. What a null or
        // malformed string becomes is decided by the converter, not here.
        if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
        }
        _item.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
        final String _tmpAnonymousUserName;
        if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
          _tmpAnonymousUserName = null;
        } else {
          _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
        }
        _item.setAnonymousUserName(_tmpAnonymousUserName);
        final String _tmpAnonymousAvatar;
        if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
          _tmpAnonymousAvatar = null;
        } else {
          _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
        }
        _item.setAnonymousAvatar(_tmpAnonymousAvatar);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        _item.setTriggerType(_tmpTriggerType);
        // Messages are appended in cursor order, so the list keeps whatever order the SELECT
        // produced.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both happen on a normal return
      // and when a row conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as queryAll, but the rows come newest first because they are sorted by
  // sentTime descending. Messages with equal sentTime have no defined order among themselves.
  @Override
  public List<Message> queryAllWithTime() {
    // The sort runs in SQLite, so the list comes back already ordered and the loop below only
    // copies rows.
    final String _sql = "select * from message order by sentTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are still found by name, so the ORDER BY has no effect on which index each field
      // is read from.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
      final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserId");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserId");
      final int _cursorIndexOfSendUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserName");
      final int _cursorIndexOfReceiveUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserName");
      final int _cursorIndexOfReceiveUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserAvatar");
      final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserAvatar");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAvoids = CursorUtil.getColumnIndexOrThrow(_cursor, "avoids");
      final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
      final int _cursorIndexOfRichItemBeanList = CursorUtil.getColumnIndexOrThrow(_cursor, "richItemBeanList");
      final int _cursorIndexOfAnonymousUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousUserName");
      final int _cursorIndexOfAnonymousAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAvatar");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
      // Presized from the cursor count, as in queryAll. An empty table again gives an empty list.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        // An unknown msgType name throws here too, so one bad row stops the whole ordered read
        // rather than being skipped.
        _tmpMsgType = __MsgType_stringToEnum(_cursor.getString(_cursorIndexOfMsgType));
        _item.setMsgType(_tmpMsgType);
        final MsgSendStatus _tmpSentStatus;
        _tmpSentStatus = __MsgSendStatus_stringToEnum(_cursor.getString(_cursorIndexOfSentStatus));
        _item.setSentStatus(_tmpSentStatus);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _item.setSendUserId(_tmpSendUserId);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpSendUserName;
        if (_cursor.isNull(_cursorIndexOfSendUserName)) {
          _tmpSendUserName = null;
        } else {
          _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
        }
        _item.setSendUserName(_tmpSendUserName);
        final String _tmpReceiveUserName;
        if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
          _tmpReceiveUserName = null;
        } else {
          _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
        }
        _item.setReceiveUserName(_tmpReceiveUserName);
        final String _tmpReceiveUserAvatar;
        if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
          _tmpReceiveUserAvatar = null;
        } else {
          _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
        }
        _item.setReceiveUserAvatar(_tmpReceiveUserAvatar);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _item.setSendUserAvatar(_tmpSendUserAvatar);
        final long _tmpSentTime;
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final double _tmpDuration;
        _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        _item.setRemoteUrl(_tmpRemoteUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpAvoids;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvoids);
        // Any nonzero avoids value reads back as true, matching the 1/0 written by the insert and
        // update binds.
        _tmpAvoids = _tmp != 0;
        _item.setAvoids(_tmpAvoids);
        final String _tmpTranslate;
        if (_cursor.isNull(_cursorIndexOfTranslate)) {
          _tmpTranslate = null;
        } else {
          _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
        }
        _item.setTranslate(_tmpTranslate);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
        }
        _item.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
        final String _tmpAnonymousUserName;
        if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
          _tmpAnonymousUserName = null;
        } else {
          _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
        }
        _item.setAnonymousUserName(_tmpAnonymousUserName);
        final String _tmpAnonymousAvatar;
        if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
          _tmpAnonymousAvatar = null;
        } else {
          _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
        }
        _item.setAnonymousAvatar(_tmpAnonymousAvatar);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        _item.setTriggerType(_tmpTriggerType);
        _result.add(_item);
      }
      // Returned list order matches the descending sentTime sort in the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of messages, newest first. Note that the parameters are (offset, pageSize)
  // while the SQL takes LIMIT before OFFSET, so the binding below swaps their order.
  @Override
  public List<Message> queryWithPage(final long offset, final long pageSize) {
    // LIMIT caps the number of rows and OFFSET skips that many of the newest rows first. Example:
    // offset 20 with pageSize 10 returns the 21st to 30th newest messages.
    final String _sql = "select * from message order by sentTime desc limit ? offset?";
    // Pooled query with two arguments. Their positions must match the order of the placeholders in
    // the SQL text, not the order of the method parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // pageSize goes to position 1 (LIMIT). Passing a negative pageSize removes the cap in SQLite,
    // so every row after the offset is returned.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    // offset goes to position 2 (OFFSET). If offset is past the last row, the cursor is empty and
    // the method returns an empty list.
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Runs the bound query the same way as the unpaged reads, with no cursor copy and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
      final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserId");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserId");
      final int _cursorIndexOfSendUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserName");
      final int _cursorIndexOfReceiveUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserName");
      final int _cursorIndexOfReceiveUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserAvatar");
      final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserAvatar");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAvoids = CursorUtil.getColumnIndexOrThrow(_cursor, "avoids");
      final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
      final int _cursorIndexOfRichItemBeanList = CursorUtil.getColumnIndexOrThrow(_cursor, "richItemBeanList");
      final int _cursorIndexOfAnonymousUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousUserName");
      final int _cursorIndexOfAnonymousAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAvatar");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
      // The list holds at most pageSize rows when pageSize is not negative, since the LIMIT is
      // applied in SQLite before the rows reach Java.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        // A stored msgType outside the known names throws while this page is being read, even if
        // the other rows on the page are valid.
        _tmpMsgType = __MsgType_stringToEnum(_cursor.getString(_cursorIndexOfMsgType));
        _item.setMsgType(_tmpMsgType);
        final MsgSendStatus _tmpSentStatus;
        _tmpSentStatus = __MsgSendStatus_stringToEnum(_cursor.getString(_cursorIndexOfSentStatus));
        _item.setSentStatus(_tmpSentStatus);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _item.setSendUserId(_tmpSendUserId);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpSendUserName;
        if (_cursor.isNull(_cursorIndexOfSendUserName)) {
          _tmpSendUserName = null;
        } else {
          _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
        }
        _item.setSendUserName(_tmpSendUserName);
        final String _tmpReceiveUserName;
        if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
          _tmpReceiveUserName = null;
        } else {
          _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
        }
        _item.setReceiveUserName(_tmpReceiveUserName);
        final String _tmpReceiveUserAvatar;
        if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
          _tmpReceiveUserAvatar = null;
        } else {
          _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
        }
        _item.setReceiveUserAvatar(_tmpReceiveUserAvatar);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _item.setSendUserAvatar(_tmpSendUserAvatar);
        final long _tmpSentTime;
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final double _tmpDuration;
        _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        _item.setRemoteUrl(_tmpRemoteUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpAvoids;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvoids);
        _tmpAvoids = _tmp != 0;
        _item.setAvoids(_tmpAvoids);
        final String _tmpTranslate;
        if (_cursor.isNull(_cursorIndexOfTranslate)) {
          _tmpTranslate = null;
        } else {
          _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
        }
        _item.setTranslate(_tmpTranslate);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
        }
        _item.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
        final String _tmpAnonymousUserName;
        if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
          _tmpAnonymousUserName = null;
        } else {
          _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
        }
        _item.setAnonymousUserName(_tmpAnonymousUserName);
        final String _tmpAnonymousAvatar;
        if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
          _tmpAnonymousAvatar = null;
        } else {
          _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
        }
        _item.setAnonymousAvatar(_tmpAnonymousAvatar);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        _item.setTriggerType(_tmpTriggerType);
        _result.add(_item);
      }
      // The page is returned in descending sentTime order. Rows inserted between page calls shift
      // later offsets, because nothing pins the set of rows being paged.
      return _result;
    } finally {
      // Cleanup matches the other reads: the cursor is closed, then the pooled query is released,
      // even on an exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Paging limited to messages at or before a cutoff. While the caller keeps timestamp fixed,
  // messages with a later sentTime never enter the result, so they cannot shift later pages.
  @Override
  public List<Message> queryWithPage(final long offset, final long pageSize, final long timestamp) {
    // Rows are filtered, sorted newest first, and then sliced. Example: stored sentTimes 6000,
    // 5000, 4000, 3000 with timestamp 5000 and pageSize 2 give 5000 and 4000 at offset 0 and 3000
    // at offset 2; 6000 is never returned.
    final String _sql = "SELECT * FROM `message` WHERE `sentTime` <= ? ORDER BY `sentTime` DESC LIMIT ? offset?";
    // Three arguments, bound in the placeholder order of the SQL text, not the parameter order of
    // the method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The cutoff fills the first placeholder. The comparison is inclusive, so a message whose
    // sentTime equals timestamp is included.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    // pageSize goes to LIMIT in position 2, and offset goes to OFFSET in position 3 on the next
    // bind.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Same query entry point as the other reads. Only the SQL and its bound values differ.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
      final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserId");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserId");
      final int _cursorIndexOfSendUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserName");
      final int _cursorIndexOfReceiveUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserName");
      final int _cursorIndexOfReceiveUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserAvatar");
      final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserAvatar");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAvoids = CursorUtil.getColumnIndexOrThrow(_cursor, "avoids");
      final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
      final int _cursorIndexOfRichItemBeanList = CursorUtil.getColumnIndexOrThrow(_cursor, "richItemBeanList");
      final int _cursorIndexOfAnonymousUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousUserName");
      final int _cursorIndexOfAnonymousAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAvatar");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
      // Holds at most pageSize messages, all with sentTime no greater than the cutoff.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        // The enum decoding rule is the same as in the other reads: a null name gives null, and an
        // unknown name throws and aborts the page.
        _tmpMsgType = __MsgType_stringToEnum(_cursor.getString(_cursorIndexOfMsgType));
        _item.setMsgType(_tmpMsgType);
        final MsgSendStatus _tmpSentStatus;
        _tmpSentStatus = __MsgSendStatus_stringToEnum(_cursor.getString(_cursorIndexOfSentStatus));
        _item.setSentStatus(_tmpSentStatus);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _item.setSendUserId(_tmpSendUserId);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpSendUserName;
        if (_cursor.isNull(_cursorIndexOfSendUserName)) {
          _tmpSendUserName = null;
        } else {
          _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
        }
        _item.setSendUserName(_tmpSendUserName);
        final String _tmpReceiveUserName;
        if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
          _tmpReceiveUserName = null;
        } else {
          _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
        }
        _item.setReceiveUserName(_tmpReceiveUserName);
        final String _tmpReceiveUserAvatar;
        if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
          _tmpReceiveUserAvatar = null;
        } else {
          _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
        }
        _item.setReceiveUserAvatar(_tmpReceiveUserAvatar);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _item.setSendUserAvatar(_tmpSendUserAvatar);
        final long _tmpSentTime;
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final double _tmpDuration;
        _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        _item.setRemoteUrl(_tmpRemoteUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpAvoids;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvoids);
        _tmpAvoids = _tmp != 0;
        _item.setAvoids(_tmpAvoids);
        final String _tmpTranslate;
        if (_cursor.isNull(_cursorIndexOfTranslate)) {
          _tmpTranslate = null;
        } else {
          _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
        }
        _item.setTranslate(_tmpTranslate);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
        }
        _item.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
        final String _tmpAnonymousUserName;
        if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
          _tmpAnonymousUserName = null;
        } else {
          _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
        }
        _item.setAnonymousUserName(_tmpAnonymousUserName);
        final String _tmpAnonymousAvatar;
        if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
          _tmpAnonymousAvatar = null;
        } else {
          _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
        }
        _item.setAnonymousAvatar(_tmpAnonymousAvatar);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        _item.setTriggerType(_tmpTriggerType);
        _result.add(_item);
      }
      // Returned newest first, after filtering by the cutoff and slicing with LIMIT and OFFSET.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches message content for a substring and returns at most one match per local calendar day,
  // drawn from the 500 newest matches.
  @Override
  public List<Message> fuzzyQueryHistoryBy(final String key) {
    // The inner query keeps up to 500 newest messages whose content contains the key. The outer
    // GROUP BY folds them by the local date of sentTime: the value is divided by 1000 to turn
    // milliseconds into seconds, then formatted as year-month-day in local time. SQLite does not
    // fix which message of a day is kept, and the outer query has no ORDER BY.
    final String _sql = "SELECT * FROM(SELECT * FROM `message` WHERE `content` LIKE '%' || ? || '%' ORDER BY `sentTime` DESC LIMIT 500) GROUP BY strftime('%Y-%m-%d',`sentTime` / 1000,'unixepoch','localtime');";
    // One argument, the search key, which appears on both sides of the LIKE concatenation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL. '%' || NULL gives NULL, and LIKE NULL matches no row, so the
    // result is empty.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The key is inserted into the pattern without escaping, so a % or _ inside it acts as a
      // wildcard. For ASCII letters, SQLite's LIKE ignores case by default, so "hi" also matches
      // "HI".
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the nested query. The cursor yields the grouped rows, so getCount below counts days,
    // not individual matches.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
      final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserId");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserId");
      final int _cursorIndexOfSendUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserName");
      final int _cursorIndexOfReceiveUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserName");
      final int _cursorIndexOfReceiveUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserAvatar");
      final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserAvatar");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAvoids = CursorUtil.getColumnIndexOrThrow(_cursor, "avoids");
      final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
      final int _cursorIndexOfRichItemBeanList = CursorUtil.getColumnIndexOrThrow(_cursor, "richItemBeanList");
      final int _cursorIndexOfAnonymousUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousUserName");
      final int _cursorIndexOfAnonymousAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAvatar");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
      // Presized to the number of grouped rows, which is at most 500 and at most the number of
      // distinct local days among the matches.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Each grouped row is mapped like a plain row, since the outer SELECT * exposes the inner
      // table's columns under their original names.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        // An unknown msgType in the kept row of a day throws, so the whole search fails rather
        // than skipping that day.
        _tmpMsgType = __MsgType_stringToEnum(_cursor.getString(_cursorIndexOfMsgType));
        _item.setMsgType(_tmpMsgType);
        final MsgSendStatus _tmpSentStatus;
        _tmpSentStatus = __MsgSendStatus_stringToEnum(_cursor.getString(_cursorIndexOfSentStatus));
        _item.setSentStatus(_tmpSentStatus);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _item.setSendUserId(_tmpSendUserId);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpSendUserName;
        if (_cursor.isNull(_cursorIndexOfSendUserName)) {
          _tmpSendUserName = null;
        } else {
          _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
        }
        _item.setSendUserName(_tmpSendUserName);
        final String _tmpReceiveUserName;
        if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
          _tmpReceiveUserName = null;
        } else {
          _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
        }
        _item.setReceiveUserName(_tmpReceiveUserName);
        final String _tmpReceiveUserAvatar;
        if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
          _tmpReceiveUserAvatar = null;
        } else {
          _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
        }
        _item.setReceiveUserAvatar(_tmpReceiveUserAvatar);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _item.setSendUserAvatar(_tmpSendUserAvatar);
        final long _tmpSentTime;
        // sentTime is read back as stored in milliseconds. Only the grouping expression divides it
        // by 1000; the value put into the Message is unchanged.
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final double _tmpDuration;
        _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        _item.setRemoteUrl(_tmpRemoteUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpAvoids;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvoids);
        _tmpAvoids = _tmp != 0;
        _item.setAvoids(_tmpAvoids);
        final String _tmpTranslate;
        if (_cursor.isNull(_cursorIndexOfTranslate)) {
          _tmpTranslate = null;
        } else {
          _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
        }
        _item.setTranslate(_tmpTranslate);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
        }
        _item.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
        final String _tmpAnonymousUserName;
        if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
          _tmpAnonymousUserName = null;
        } else {
          _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
        }
        _item.setAnonymousUserName(_tmpAnonymousUserName);
        final String _tmpAnonymousAvatar;
        if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
          _tmpAnonymousAvatar = null;
        } else {
          _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
        }
        _item.setAnonymousAvatar(_tmpAnonymousAvatar);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        _item.setTriggerType(_tmpTriggerType);
        _result.add(_item);
      }
      // One Message per day that had a match. Its order is not set by the query.
      return _result;
    } finally {
      // The cursor and the pooled query are released whether the search returns normally or throws
      // during conversion.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a single message by msgId, not by uuid, and returns null when no row matches.
  @Override
  public Message findMessageForId(final String id) {
    // The WHERE clause uses msgId, while the update and delete statements match rows by uuid, so a
    // message may be found here by one key and changed there by the other.
    final String _sql = "select * from message where msgId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. `msgId = NULL` is never true, so this case always returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Same execution path as the list queries. The result is read from at most the first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
      final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserId");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserId");
      final int _cursorIndexOfSendUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserName");
      final int _cursorIndexOfReceiveUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserName");
      final int _cursorIndexOfReceiveUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserAvatar");
      final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserAvatar");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAvoids = CursorUtil.getColumnIndexOrThrow(_cursor, "avoids");
      final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
      final int _cursorIndexOfRichItemBeanList = CursorUtil.getColumnIndexOrThrow(_cursor, "richItemBeanList");
      final int _cursorIndexOfAnonymousUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousUserName");
      final int _cursorIndexOfAnonymousAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAvatar");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
      // Declared final and set on both branches, so the method has exactly one exit value after
      // the cursor check.
      final Message _result;
      // moveToFirst is false on an empty result, which leads to the null return. If several rows
      // share the msgId, only the first one the cursor yields is mapped, and the SQL does not
      // choose which one that is.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _result.setMsgId(_tmpMsgId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        // An unrecognised msgType name throws here, so the lookup fails with
        // IllegalArgumentException rather than returning a partly filled Message.
        _tmpMsgType = __MsgType_stringToEnum(_cursor.getString(_cursorIndexOfMsgType));
        _result.setMsgType(_tmpMsgType);
        final MsgSendStatus _tmpSentStatus;
        _tmpSentStatus = __MsgSendStatus_stringToEnum(_cursor.getString(_cursorIndexOfSentStatus));
        _result.setSentStatus(_tmpSentStatus);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _result.setSendUserId(_tmpSendUserId);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _result.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpSendUserName;
        if (_cursor.isNull(_cursorIndexOfSendUserName)) {
          _tmpSendUserName = null;
        } else {
          _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
        }
        _result.setSendUserName(_tmpSendUserName);
        final String _tmpReceiveUserName;
        if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
          _tmpReceiveUserName = null;
        } else {
          _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
        }
        _result.setReceiveUserName(_tmpReceiveUserName);
        final String _tmpReceiveUserAvatar;
        if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
          _tmpReceiveUserAvatar = null;
        } else {
          _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
        }
        _result.setReceiveUserAvatar(_tmpReceiveUserAvatar);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _result.setSendUserAvatar(_tmpSendUserAvatar);
        final long _tmpSentTime;
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _result.setSentTime(_tmpSentTime);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _result.setGroupId(_tmpGroupId);
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        _result.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final double _tmpDuration;
        _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        _result.setRemoteUrl(_tmpRemoteUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final boolean _tmpAvoids;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvoids);
        // avoids is decoded as in every other read: nonzero gives true and 0 gives false.
        _tmpAvoids = _tmp != 0;
        _result.setAvoids(_tmpAvoids);
        final String _tmpTranslate;
        if (_cursor.isNull(_cursorIndexOfTranslate)) {
          _tmpTranslate = null;
        } else {
          _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
        }
        _result.setTranslate(_tmpTranslate);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
        }
        // The rich list is rebuilt by the shared converter from the stored text, or from null when
        // the column is NULL.
        _result.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
        final String _tmpAnonymousUserName;
        if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
          _tmpAnonymousUserName = null;
        } else {
          _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
        }
        _result.setAnonymousUserName(_tmpAnonymousUserName);
        final String _tmpAnonymousAvatar;
        if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
          _tmpAnonymousAvatar = null;
        } else {
          _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
        }
        _result.setAnonymousAvatar(_tmpAnonymousAvatar);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        _result.setTriggerType(_tmpTriggerType);
      } else {
        // No row had this msgId, so the caller gets null rather than an empty Message.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released for both the found and the not-found
      // outcome.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every message whose content contains the search string. Unlike fuzzyQueryHistoryBy,
  // there is no 500-row cap, no grouping by day and no ORDER BY.
  @Override
  public List<Message> findMessageWithKeyWord(final String searchString) {
    // The same '%' || ? || '%' pattern as the fuzzy search. For example, "abc" becomes '%abc%'; a
    // % or _ in the input is a wildcard, and ASCII matching ignores case.
    final String _sql = "SELECT * FROM message WHERE content LIKE '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null search string is bound as NULL and the LIKE matches nothing, so the method returns an
    // empty list.
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the unbounded search. The whole matching set is read into memory in the loop below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
      final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserId");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserId");
      final int _cursorIndexOfSendUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserName");
      final int _cursorIndexOfReceiveUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserName");
      final int _cursorIndexOfReceiveUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserAvatar");
      final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUserAvatar");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAvoids = CursorUtil.getColumnIndexOrThrow(_cursor, "avoids");
      final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
      final int _cursorIndexOfRichItemBeanList = CursorUtil.getColumnIndexOrThrow(_cursor, "richItemBeanList");
      final int _cursorIndexOfAnonymousUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousUserName");
      final int _cursorIndexOfAnonymousAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAvatar");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerType");
      // Presized to the full match count, which can be as large as the table.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final MsgType _tmpMsgType;
        // Decoding follows the shared rule: a null name gives null, and an unknown name throws and
        // ends the search.
        _tmpMsgType = __MsgType_stringToEnum(_cursor.getString(_cursorIndexOfMsgType));
        _item.setMsgType(_tmpMsgType);
        final MsgSendStatus _tmpSentStatus;
        _tmpSentStatus = __MsgSendStatus_stringToEnum(_cursor.getString(_cursorIndexOfSentStatus));
        _item.setSentStatus(_tmpSentStatus);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _item.setSendUserId(_tmpSendUserId);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpSendUserName;
        if (_cursor.isNull(_cursorIndexOfSendUserName)) {
          _tmpSendUserName = null;
        } else {
          _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
        }
        _item.setSendUserName(_tmpSendUserName);
        final String _tmpReceiveUserName;
        if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
          _tmpReceiveUserName = null;
        } else {
          _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
        }
        _item.setReceiveUserName(_tmpReceiveUserName);
        final String _tmpReceiveUserAvatar;
        if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
          _tmpReceiveUserAvatar = null;
        } else {
          _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
        }
        _item.setReceiveUserAvatar(_tmpReceiveUserAvatar);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _item.setSendUserAvatar(_tmpSendUserAvatar);
        final long _tmpSentTime;
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final double _tmpDuration;
        _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpRemoteUrl;
        if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
          _tmpRemoteUrl = null;
        } else {
          _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
        }
        _item.setRemoteUrl(_tmpRemoteUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpAvoids;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAvoids);
        _tmpAvoids = _tmp != 0;
        _item.setAvoids(_tmpAvoids);
        final String _tmpTranslate;
        if (_cursor.isNull(_cursorIndexOfTranslate)) {
          _tmpTranslate = null;
        } else {
          _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
        }
        _item.setTranslate(_tmpTranslate);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
        }
        _item.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
        final String _tmpAnonymousUserName;
        if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
          _tmpAnonymousUserName = null;
        } else {
          _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
        }
        _item.setAnonymousUserName(_tmpAnonymousUserName);
        final String _tmpAnonymousAvatar;
        if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
          _tmpAnonymousAvatar = null;
        } else {
          _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
        }
        _item.setAnonymousAvatar(_tmpAnonymousAvatar);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        _item.setTriggerType(_tmpTriggerType);
        // Matches are appended in the cursor's order, which no ORDER BY constrains.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup is identical to the other readers: the cursor is closed, then the pooled query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, which Collections.emptyList makes immutable. ChatMessageConverter is
  // created directly as a field above rather than listed here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Turns a MsgType into the text stored in the msgType column, for example MsgType.AUDIO becomes
  // "AUDIO". A null input returns null.
  private String __MsgType_enumToString(final MsgType _value) {
    if (_value == null) {
      return null;
    } else switch (_value) {
      case TEXT: return "TEXT";
      case AUDIO: return "AUDIO";
      case VIDEO: return "VIDEO";
      case IMAGE: return "IMAGE";
      case FILE: return "FILE";
      case LOCATION: return "LOCATION";
      case RICH: return "RICH";
      // Reached only for a MsgType constant that is not one of the seven cases above. It throws,
      // so a message of that type cannot be inserted or updated.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Turns a MsgSendStatus into its stored name, for example SENT becomes "SENT". A null input
  // returns null.
  private String __MsgSendStatus_enumToString(final MsgSendStatus _value) {
    if (_value == null) {
      return null;
    } else switch (_value) {
      case DEFAULT: return "DEFAULT";
      case SENDING: return "SENDING";
      case FAILED: return "FAILED";
      case SENT: return "SENT";
      // Any constant outside the four cases throws IllegalArgumentException, which fails the bind
      // and the transaction of the write that called it.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverses __MsgType_enumToString by exact, case-sensitive string match. "TEXT" maps to
  // MsgType.TEXT, while "text" does not match any case.
  private MsgType __MsgType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else switch (_value) {
      case "TEXT": return MsgType.TEXT;
      case "AUDIO": return MsgType.AUDIO;
      case "VIDEO": return MsgType.VIDEO;
      case "IMAGE": return MsgType.IMAGE;
      case "FILE": return MsgType.FILE;
      case "LOCATION": return MsgType.LOCATION;
      case "RICH": return MsgType.RICH;
      // Unknown or differently cased text throws IllegalArgumentException. Every reader calls this
      // helper for each row, so one such row makes the whole query throw.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reverses __MsgSendStatus_enumToString with the same exact matching. A null column value comes
  // back as a null status.
  private MsgSendStatus __MsgSendStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else switch (_value) {
      case "DEFAULT": return MsgSendStatus.DEFAULT;
      case "SENDING": return MsgSendStatus.SENDING;
      case "FAILED": return MsgSendStatus.FAILED;
      case "SENT": return MsgSendStatus.SENT;
      // Any stored status text other than the four names throws, which aborts the read that is
      // decoding the row.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
