/*
 * Stores chat sessions as rows of the SQLite table `session` through Room, and rebuilds them as
 * ChatSessionBean objects that may carry an embedded Message. Writes go through one of three
 * entity adapters (insert-or-replace, delete by sid, update by sid) or one of two shared
 * statements (delete one sid, delete every row). Each write runs in its own transaction on the
 * shared RoomDatabase. Reads run a select, look up each column by name and copy each row into a
 * new bean. The last message is flattened into 27 columns on write and rebuilt on read. Its enums
 * are stored as constant names, and its rich item list as text from a ChatMessageConverter.
 */
package com.example.ooq.chatsession;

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
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MsgSendStatus;
import com.example.ooq.chat.bean.MsgType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SessionDao over one RoomDatabase. Writes bind values by position and reads find
 * columns by name, so three things must stay in step: the column lists in the SQL strings, the
 * parameter indexes in the adapters, and the column names read in the two queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  // Database handle shared by every method. It opens and ends the transaction around each write
  // and runs both read queries.
  private final RoomDatabase __db;

  // Writes a whole ChatSessionBean using INSERT OR REPLACE. Only inserSession uses it.
  private final EntityInsertionAdapter<ChatSessionBean> __insertionAdapterOfChatSessionBean;

  // Deletes the row whose sid equals the bean's sid. Only deleteSession uses it.
  private final EntityDeletionOrUpdateAdapter<ChatSessionBean> __deletionAdapterOfChatSessionBean;

  // Overwrites every column of the row whose sid equals the bean's sid. Only updateSession uses
  // it.
  private final EntityDeletionOrUpdateAdapter<ChatSessionBean> __updateAdapterOfChatSessionBean;

  // Reusable compiled delete-by-sid statement. Callers must acquire it, bind, execute and then
  // release it, in that order.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionBySid;

  // Reusable compiled statement that empties the table. deleteAll acquires it and releases it
  // around each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Turns the message's rich item list into a string column value and back again. One instance
  // serves every insert, update and read made through this object.
  private final ChatMessageConverter __chatMessageConverter = new ChatMessageConverter();

  // Builds each adapter and shared statement once, all tied to the given database, so the public
  // methods only bind values and execute.
  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds 37 parameters. Parameters 1 to 10 come from the session bean itself
    // and 11 to 37 from its lastMessage, in the same order as the column list in the SQL.
    this.__insertionAdapterOfChatSessionBean = new EntityInsertionAdapter<ChatSessionBean>(__db) {
      // createQuery supplies the SQL text the adapter compiles. Its placeholder count, 37, must
      // equal the highest index used in bind below.
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing row on a uniqueness constraint
        // replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `session` (`sid`,`name`,`avatar`,`lastMsg`,`lastTimestmp`,`topTime`,`unreadNum`,`liveNum`,`cluster`,`silence`,`msgId`,`uuid`,`msgType`,`sentStatus`,`sendUserId`,`receiveUserId`,`sendUserName`,`receiveUserName`,`receiveUserAvatar`,`sendUserAvatar`,`sentTime`,`groupId`,`fileId`,`fileName`,`height`,`width`,`duration`,`localPath`,`remoteUrl`,`content`,`size`,`avoids`,`translate`,`richItemBeanList`,`anonymousUserName`,`anonymousAvatar`,`triggerType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatSessionBean value) {
        if (value.sid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sid);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.avatar == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.avatar);
        }
        if (value.lastMsg == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastMsg);
        }
        // lastTimestmp, topTime, unreadNum and liveNum are bound as integers, so these columns are
        // never NULL for rows written here.
        stmt.bindLong(5, value.lastTimestmp);
        stmt.bindLong(6, value.topTime);
        stmt.bindLong(7, value.unreadNum);
        stmt.bindLong(8, value.liveNum);
        // SQLite has no boolean type, so cluster is stored as 1 for true and 0 for false. silence
        // on the next lines uses the same encoding.
        final int _tmp = value.cluster ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.silence ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // Read once into a local, so the null check and all 27 getter calls see the same Message
        // object.
        final Message _tmpLastMessage = value.lastMessage;
        // A present message fills columns 11 to 37 from its getters. An absent one leaves all of
        // them NULL in the else branch, and the readers use that to tell the two cases apart.
        if (_tmpLastMessage != null) {
          if (_tmpLastMessage.getMsgId() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLastMessage.getMsgId());
          }
          if (_tmpLastMessage.getUuid() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLastMessage.getUuid());
          }
          if (_tmpLastMessage.getMsgType() == null) {
            stmt.bindNull(13);
          } else {
            // The enum is stored as its constant name, for example MsgType.IMAGE becomes "IMAGE".
            // The helper returns null only for null input, which this branch has already excluded;
            // a null result would still be written as NULL.
            final String _tmp_2 = __msgTypeToString(_tmpLastMessage.getMsgType());
            if (_tmp_2 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmp_2);
            }
          }
          if (_tmpLastMessage.getSentStatus() == null) {
            stmt.bindNull(14);
          } else {
            // The send status is stored by name in the same way, for example FAILED becomes
            // "FAILED".
            final String _tmp_3 = __sendStatusToString(_tmpLastMessage.getSentStatus());
            if (_tmp_3 == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmp_3);
            }
          }
          // Sender and receiver ids, names and avatars fill parameters 15 to 20, each following
          // the null-to-NULL rule.
          if (_tmpLastMessage.getSendUserId() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpLastMessage.getSendUserId());
          }
          if (_tmpLastMessage.getReceiveUserId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpLastMessage.getReceiveUserId());
          }
          if (_tmpLastMessage.getSendUserName() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpLastMessage.getSendUserName());
          }
          if (_tmpLastMessage.getReceiveUserName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpLastMessage.getReceiveUserName());
          }
          if (_tmpLastMessage.getReceiveUserAvatar() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpLastMessage.getReceiveUserAvatar());
          }
          if (_tmpLastMessage.getSendUserAvatar() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpLastMessage.getSendUserAvatar());
          }
          // sentTime is bound as a plain integer, so its column is non-null whenever lastMessage
          // is present. That alone makes the readers rebuild a Message, even when every other
          // message field is null.
          stmt.bindLong(21, _tmpLastMessage.getSentTime());
          // groupId, fileId and fileName fill parameters 22 to 24.
          if (_tmpLastMessage.getGroupId() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpLastMessage.getGroupId());
          }
          if (_tmpLastMessage.getFileId() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpLastMessage.getFileId());
          }
          if (_tmpLastMessage.getFileName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpLastMessage.getFileName());
          }
          // Height and width are bound as integers. Duration is bound as a floating-point value so
          // fractional values survive the round trip.
          stmt.bindLong(25, _tmpLastMessage.getHeight());
          stmt.bindLong(26, _tmpLastMessage.getWidth());
          stmt.bindDouble(27, _tmpLastMessage.getDuration());
          // localPath, remoteUrl and content fill parameters 28 to 30 with the same null handling.
          if (_tmpLastMessage.getLocalPath() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpLastMessage.getLocalPath());
          }
          if (_tmpLastMessage.getRemoteUrl() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpLastMessage.getRemoteUrl());
          }
          if (_tmpLastMessage.getContent() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpLastMessage.getContent());
          }
          stmt.bindLong(31, _tmpLastMessage.getSize());
          // avoids uses the same 1/0 boolean encoding as cluster and silence.
          final int _tmp_4 = _tmpLastMessage.isAvoids() ? 1 : 0;
          stmt.bindLong(32, _tmp_4);
          if (_tmpLastMessage.getTranslate() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpLastMessage.getTranslate());
          }
          // The rich item list is stored in the converter's string form, and a null result from
          // the converter is stored as NULL. On read, a NULL column is passed back to
          // stringToObject as null.
          final String _tmp_5 = __chatMessageConverter.objectToString(_tmpLastMessage.getRichItemBeanList());
          if (_tmp_5 == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_5);
          }
          // The anonymous name and avatar fill parameters 35 and 36.
          if (_tmpLastMessage.getAnonymousUserName() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpLastMessage.getAnonymousUserName());
          }
          if (_tmpLastMessage.getAnonymousAvatar() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpLastMessage.getAnonymousAvatar());
          }
          stmt.bindLong(37, _tmpLastMessage.getTriggerType());
        } else {
          // With no lastMessage, all 27 message columns become NULL. Example: a bean with
          // lastMessage = null is written with NULL in columns 11 to 37. queryAll or
          // findSessionBySid later finds all of them NULL and sets lastMessage back to null.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
      }
    };
    // The delete adapter binds only the sid and ignores the rest of the bean, so any bean carrying
    // the right sid deletes that row.
    this.__deletionAdapterOfChatSessionBean = new EntityDeletionOrUpdateAdapter<ChatSessionBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `session` WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatSessionBean value) {
        // A null sid is bound as NULL. In SQL, `sid = NULL` is never true, so such a bean deletes
        // nothing.
        if (value.sid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sid);
        }
      }
    };
    // The update adapter binds the same 37 values as the insert adapter, then binds the sid again
    // as parameter 38 for the WHERE clause.
    this.__updateAdapterOfChatSessionBean = new EntityDeletionOrUpdateAdapter<ChatSessionBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception, which leaves
        // updateSession before the transaction is marked successful. Every column is overwritten,
        // so a field left null or zero on the bean replaces whatever the row held.
        return "UPDATE OR ABORT `session` SET `sid` = ?,`name` = ?,`avatar` = ?,`lastMsg` = ?,`lastTimestmp` = ?,`topTime` = ?,`unreadNum` = ?,`liveNum` = ?,`cluster` = ?,`silence` = ?,`msgId` = ?,`uuid` = ?,`msgType` = ?,`sentStatus` = ?,`sendUserId` = ?,`receiveUserId` = ?,`sendUserName` = ?,`receiveUserName` = ?,`receiveUserAvatar` = ?,`sendUserAvatar` = ?,`sentTime` = ?,`groupId` = ?,`fileId` = ?,`fileName` = ?,`height` = ?,`width` = ?,`duration` = ?,`localPath` = ?,`remoteUrl` = ?,`content` = ?,`size` = ?,`avoids` = ?,`translate` = ?,`richItemBeanList` = ?,`anonymousUserName` = ?,`anonymousAvatar` = ?,`triggerType` = ? WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatSessionBean value) {
        // Parameters 1 to 37 follow the insert adapter's order and null handling exactly. A change
        // to one binding needs the same change in both adapters and in both readers.
        if (value.sid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sid);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.avatar == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.avatar);
        }
        if (value.lastMsg == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastMsg);
        }
        stmt.bindLong(5, value.lastTimestmp);
        stmt.bindLong(6, value.topTime);
        stmt.bindLong(7, value.unreadNum);
        stmt.bindLong(8, value.liveNum);
        final int _tmp = value.cluster ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.silence ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // Same present/absent split as the insert adapter: a null lastMessage sets all 27 message
        // columns of the existing row to NULL.
        final Message _tmpLastMessage = value.lastMessage;
        if (_tmpLastMessage != null) {
          if (_tmpLastMessage.getMsgId() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLastMessage.getMsgId());
          }
          if (_tmpLastMessage.getUuid() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLastMessage.getUuid());
          }
          if (_tmpLastMessage.getMsgType() == null) {
            stmt.bindNull(13);
          } else {
            // Uses the same enum-to-name helper as the insert adapter, so stored text reads back
            // identically.
            final String _tmp_2 = __msgTypeToString(_tmpLastMessage.getMsgType());
            if (_tmp_2 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmp_2);
            }
          }
          if (_tmpLastMessage.getSentStatus() == null) {
            stmt.bindNull(14);
          } else {
            final String _tmp_3 = __sendStatusToString(_tmpLastMessage.getSentStatus());
            if (_tmp_3 == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmp_3);
            }
          }
          if (_tmpLastMessage.getSendUserId() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpLastMessage.getSendUserId());
          }
          if (_tmpLastMessage.getReceiveUserId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpLastMessage.getReceiveUserId());
          }
          if (_tmpLastMessage.getSendUserName() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpLastMessage.getSendUserName());
          }
          if (_tmpLastMessage.getReceiveUserName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpLastMessage.getReceiveUserName());
          }
          if (_tmpLastMessage.getReceiveUserAvatar() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpLastMessage.getReceiveUserAvatar());
          }
          if (_tmpLastMessage.getSendUserAvatar() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpLastMessage.getSendUserAvatar());
          }
          stmt.bindLong(21, _tmpLastMessage.getSentTime());
          if (_tmpLastMessage.getGroupId() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpLastMessage.getGroupId());
          }
          if (_tmpLastMessage.getFileId() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpLastMessage.getFileId());
          }
          if (_tmpLastMessage.getFileName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpLastMessage.getFileName());
          }
          stmt.bindLong(25, _tmpLastMessage.getHeight());
          stmt.bindLong(26, _tmpLastMessage.getWidth());
          stmt.bindDouble(27, _tmpLastMessage.getDuration());
          if (_tmpLastMessage.getLocalPath() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpLastMessage.getLocalPath());
          }
          if (_tmpLastMessage.getRemoteUrl() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpLastMessage.getRemoteUrl());
          }
          if (_tmpLastMessage.getContent() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpLastMessage.getContent());
          }
          stmt.bindLong(31, _tmpLastMessage.getSize());
          final int _tmp_4 = _tmpLastMessage.isAvoids() ? 1 : 0;
          stmt.bindLong(32, _tmp_4);
          if (_tmpLastMessage.getTranslate() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpLastMessage.getTranslate());
          }
          // Uses the same converter instance as inserts, so updated and inserted rows hold the
          // rich item list in the same form.
          final String _tmp_5 = __chatMessageConverter.objectToString(_tmpLastMessage.getRichItemBeanList());
          if (_tmp_5 == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_5);
          }
          if (_tmpLastMessage.getAnonymousUserName() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpLastMessage.getAnonymousUserName());
          }
          if (_tmpLastMessage.getAnonymousAvatar() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpLastMessage.getAnonymousAvatar());
          }
          stmt.bindLong(37, _tmpLastMessage.getTriggerType());
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
        // Parameter 38 picks the row by the bean's current sid. Parameter 1 sets sid to that same
        // value, so an update never moves a row to a new sid, and a null sid matches no row.
        if (value.sid == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.sid);
        }
      }
    };
    // Statement behind deleteSessionBySid. Its single parameter is bound on each call after
    // acquire.
    this.__preparedStmtOfDeleteSessionBySid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from session where sid=?";
        return _query;
      }
    };
    // Statement behind deleteAll. It has no parameters, so it is executed straight after acquire.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from session";
        return _query;
      }
    };
  }

  // Inserts or replaces the given beans in one transaction and returns their row ids in argument
  // order. For example, two beans give an array of length 2, and a call with no beans gives an
  // empty array. If any insert throws, the transaction ends unmarked and none of the rows are
  // kept.
  @Override
  public long[] inserSession(final ChatSessionBean... data) {
    // Room check that rejects this blocking call when the current thread is inside a suspending,
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray runs the compiled insert once per element and collects the SQLite
      // row id of each.
      long[] _result = __insertionAdapterOfChatSessionBean.insertAndReturnIdsArray(data);
      // Must come after all the work has succeeded and before endTransaction; without it,
      // endTransaction rolls the changes back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs in every case, committing if the transaction was marked successful and rolling back
      // otherwise, so an exception never leaves a transaction open.
      __db.endTransaction();
    }
  }

  // Deletes the row matching bean.sid inside a transaction. If no row has that sid, nothing
  // changes and no error is raised, because the affected-row count from handle is not used.
  @Override
  public void deleteSession(final ChatSessionBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatSessionBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row matching bean.sid with every field of the bean. If no row has that sid,
  // nothing is written and no error is raised, because the count from handle is dropped.
  @Override
  public void updateSession(final ChatSessionBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatSessionBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose sid equals the argument. A null argument is bound as NULL, matches no
  // row, and removes nothing.
  @Override
  public void deleteSessionBySid(final String sid) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. The matching release in the finally block hands it back
    // for the next call, even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionBySid.acquire();
    int _argIndex = 1;
    if (sid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sid);
    }
    // The delete runs inside a transaction, so it commits only if setTransactionSuccessful is
    // reached.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement returns to the shared slot whether the
      // delete committed or rolled back.
      __preparedStmtOfDeleteSessionBySid.release(_stmt);
    }
  }

  // Removes every session row with one statement in one transaction. On an empty table it
  // completes without error.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments need binding, so the statement goes straight from acquire to execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every session, ordered by topTime descending and then by lastTimestmp descending. An
  // empty table gives an empty list, not null.
  @Override
  public List<ChatSessionBean> queryAll() {
    // Example: rows (topTime 0, lastTimestmp 900), (200, 100) and (0, 500) come back as (200,
    // 100), (0, 900), (0, 500). A row with a larger topTime comes before every row with a smaller
    // one, whatever its timestamp.
    final String _sql = "select * from session order by topTime desc,lastTimestmp desc";
    // Takes a pooled query object for SQL with zero bound arguments. release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the select against the shared database with no cancellation signal. The cursor is
    // closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name before the loop, so the column order of
      // select * does not matter. A missing column throws IllegalArgumentException here, before
      // any row is read.
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
      final int _cursorIndexOfLastTimestmp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimestmp");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfUnreadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadNum");
      final int _cursorIndexOfLiveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "liveNum");
      final int _cursorIndexOfCluster = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster");
      final int _cursorIndexOfSilence = CursorUtil.getColumnIndexOrThrow(_cursor, "silence");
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
      // The capacity is set to the row count so the list does not grow while it is filled.
      final List<ChatSessionBean> _result = new ArrayList<ChatSessionBean>(_cursor.getCount());
      // One new ChatSessionBean is built per row, in cursor order, so the list keeps the SQL
      // ordering.
      while(_cursor.moveToNext()) {
        final ChatSessionBean _item;
        final Message _tmpLastMessage;
        // The embedded message is left null only when all of its columns are null
        if (!(_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfSentStatus) && _cursor.isNull(_cursorIndexOfSendUserId) && _cursor.isNull(_cursorIndexOfReceiveUserId) && _cursor.isNull(_cursorIndexOfSendUserName) && _cursor.isNull(_cursorIndexOfReceiveUserName) && _cursor.isNull(_cursorIndexOfReceiveUserAvatar) && _cursor.isNull(_cursorIndexOfSendUserAvatar) && _cursor.isNull(_cursorIndexOfSentTime) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfRemoteUrl) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfAvoids) && _cursor.isNull(_cursorIndexOfTranslate) && _cursor.isNull(_cursorIndexOfRichItemBeanList) && _cursor.isNull(_cursorIndexOfAnonymousUserName) && _cursor.isNull(_cursorIndexOfAnonymousAvatar) && _cursor.isNull(_cursorIndexOfTriggerType))) {
          // Example: a row written with a present message has a non-null sentTime column, so this
          // branch runs and builds a Message even when every string field of that message is NULL.
          _tmpLastMessage = new Message();
          final String _tmpMsgId;
          if (_cursor.isNull(_cursorIndexOfMsgId)) {
            _tmpMsgId = null;
          } else {
            _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
          }
          _tmpLastMessage.setMsgId(_tmpMsgId);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          _tmpLastMessage.setUuid(_tmpUuid);
          final MsgType _tmpMsgType;
          // msgType is read without an isNull check. A NULL column gives a null string, which the
          // helper turns into a null enum. Text that matches no constant name throws and aborts
          // the whole query.
          _tmpMsgType = __stringToMsgType(_cursor.getString(_cursorIndexOfMsgType));
          _tmpLastMessage.setMsgType(_tmpMsgType);
          final MsgSendStatus _tmpSentStatus;
          // sentStatus follows the same rule as msgType, using the MsgSendStatus names.
          _tmpSentStatus = __stringToSendStatus(_cursor.getString(_cursorIndexOfSentStatus));
          _tmpLastMessage.setSentStatus(_tmpSentStatus);
          final String _tmpSendUserId;
          if (_cursor.isNull(_cursorIndexOfSendUserId)) {
            _tmpSendUserId = null;
          } else {
            _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
          }
          _tmpLastMessage.setSendUserId(_tmpSendUserId);
          final String _tmpReceiveUserId;
          if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
            _tmpReceiveUserId = null;
          } else {
            _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
          }
          _tmpLastMessage.setReceiveUserId(_tmpReceiveUserId);
          final String _tmpSendUserName;
          if (_cursor.isNull(_cursorIndexOfSendUserName)) {
            _tmpSendUserName = null;
          } else {
            _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
          }
          _tmpLastMessage.setSendUserName(_tmpSendUserName);
          final String _tmpReceiveUserName;
          if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
            _tmpReceiveUserName = null;
          } else {
            _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
          }
          _tmpLastMessage.setReceiveUserName(_tmpReceiveUserName);
          final String _tmpReceiveUserAvatar;
          if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
            _tmpReceiveUserAvatar = null;
          } else {
            _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
          }
          _tmpLastMessage.setReceiveUserAvatar(_tmpReceiveUserAvatar);
          final String _tmpSendUserAvatar;
          if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
            _tmpSendUserAvatar = null;
          } else {
            _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
          }
          _tmpLastMessage.setSendUserAvatar(_tmpSendUserAvatar);
          final long _tmpSentTime;
          // sentTime, height, width, duration, size and triggerType are read directly as numbers,
          // with no isNull check.
          _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
          _tmpLastMessage.setSentTime(_tmpSentTime);
          final String _tmpGroupId;
          if (_cursor.isNull(_cursorIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
          }
          _tmpLastMessage.setGroupId(_tmpGroupId);
          final String _tmpFileId;
          if (_cursor.isNull(_cursorIndexOfFileId)) {
            _tmpFileId = null;
          } else {
            _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
          }
          _tmpLastMessage.setFileId(_tmpFileId);
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _tmpLastMessage.setFileName(_tmpFileName);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          _tmpLastMessage.setHeight(_tmpHeight);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          _tmpLastMessage.setWidth(_tmpWidth);
          final double _tmpDuration;
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
          _tmpLastMessage.setDuration(_tmpDuration);
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _tmpLastMessage.setLocalPath(_tmpLocalPath);
          final String _tmpRemoteUrl;
          if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
            _tmpRemoteUrl = null;
          } else {
            _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
          }
          _tmpLastMessage.setRemoteUrl(_tmpRemoteUrl);
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          _tmpLastMessage.setContent(_tmpContent);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _tmpLastMessage.setSize(_tmpSize);
          final boolean _tmpAvoids;
          final int _tmp;
          // Any nonzero stored value reads as true, for example 1 gives true and 0 gives false.
          _tmp = _cursor.getInt(_cursorIndexOfAvoids);
          _tmpAvoids = _tmp != 0;
          _tmpLastMessage.setAvoids(_tmpAvoids);
          final String _tmpTranslate;
          if (_cursor.isNull(_cursorIndexOfTranslate)) {
            _tmpTranslate = null;
          } else {
            _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
          }
          _tmpLastMessage.setTranslate(_tmpTranslate);
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
          }
          // The stored text, or null for a NULL column, goes to the converter, and its result
          // becomes the message's rich item list.
          _tmpLastMessage.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
          final String _tmpAnonymousUserName;
          if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
            _tmpAnonymousUserName = null;
          } else {
            _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
          }
          _tmpLastMessage.setAnonymousUserName(_tmpAnonymousUserName);
          final String _tmpAnonymousAvatar;
          if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
            _tmpAnonymousAvatar = null;
          } else {
            _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
          }
          _tmpLastMessage.setAnonymousAvatar(_tmpAnonymousAvatar);
          final int _tmpTriggerType;
          _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
          _tmpLastMessage.setTriggerType(_tmpTriggerType);
        } else {
          _tmpLastMessage = null;
        }
        // The session's own columns are copied after the message has been decided, and the message
        // is attached last.
        _item = new ChatSessionBean();
        final String _tmpSid;
        if (_cursor.isNull(_cursorIndexOfSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfSid);
        }
        // sid becomes null on the bean if its column is NULL. Such a bean cannot be updated or
        // deleted through the sid-based methods.
        _item.sid = _tmpSid;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.avatar = _tmpAvatar;
        final String _tmpLastMsg;
        if (_cursor.isNull(_cursorIndexOfLastMsg)) {
          _tmpLastMsg = null;
        } else {
          _tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
        }
        _item.lastMsg = _tmpLastMsg;
        // The four counter and timestamp fields are read as longs, matching how they were bound.
        _item.lastTimestmp = _cursor.getLong(_cursorIndexOfLastTimestmp);
        _item.topTime = _cursor.getLong(_cursorIndexOfTopTime);
        _item.unreadNum = _cursor.getLong(_cursorIndexOfUnreadNum);
        _item.liveNum = _cursor.getLong(_cursorIndexOfLiveNum);
        final boolean _tmpCluster;
        final int _tmp_2;
        // cluster and silence are decoded with the same nonzero-is-true rule as avoids.
        _tmp_2 = _cursor.getInt(_cursorIndexOfCluster);
        _tmpCluster = _tmp_2 != 0;
        _item.cluster = _tmpCluster;
        final boolean _tmpSilence;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSilence);
        _tmpSilence = _tmp_3 != 0;
        _item.silence = _tmpSilence;
        // Null when every message column was NULL, otherwise the Message built above.
        _item.lastMessage = _tmpLastMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a conversion throws partway
      // through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the session whose sid equals the argument, built the same way as in queryAll, or null
  // when no row matches. A null argument is bound as NULL, which matches no row, so it yields
  // null.
  @Override
  public ChatSessionBean findSessionBySid(final String sid) {
    final String _sql = "select * from session where sid=?";
    // Pooled query object sized for one bound argument, which is filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
      final int _cursorIndexOfLastTimestmp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimestmp");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfUnreadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadNum");
      final int _cursorIndexOfLiveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "liveNum");
      final int _cursorIndexOfCluster = CursorUtil.getColumnIndexOrThrow(_cursor, "cluster");
      final int _cursorIndexOfSilence = CursorUtil.getColumnIndexOrThrow(_cursor, "silence");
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
      final ChatSessionBean _result;
      // Only the first row is read. If several rows shared the sid, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        final ChatSessionBean _item;
        final Message _tmpLastMessage;
        // The embedded message is left null only when all of its columns are null
        if (!(_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfSentStatus) && _cursor.isNull(_cursorIndexOfSendUserId) && _cursor.isNull(_cursorIndexOfReceiveUserId) && _cursor.isNull(_cursorIndexOfSendUserName) && _cursor.isNull(_cursorIndexOfReceiveUserName) && _cursor.isNull(_cursorIndexOfReceiveUserAvatar) && _cursor.isNull(_cursorIndexOfSendUserAvatar) && _cursor.isNull(_cursorIndexOfSentTime) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfRemoteUrl) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfAvoids) && _cursor.isNull(_cursorIndexOfTranslate) && _cursor.isNull(_cursorIndexOfRichItemBeanList) && _cursor.isNull(_cursorIndexOfAnonymousUserName) && _cursor.isNull(_cursorIndexOfAnonymousAvatar) && _cursor.isNull(_cursorIndexOfTriggerType))) {
          _tmpLastMessage = new Message();
          final String _tmpMsgId;
          if (_cursor.isNull(_cursorIndexOfMsgId)) {
            _tmpMsgId = null;
          } else {
            _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
          }
          _tmpLastMessage.setMsgId(_tmpMsgId);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          _tmpLastMessage.setUuid(_tmpUuid);
          final MsgType _tmpMsgType;
          _tmpMsgType = __stringToMsgType(_cursor.getString(_cursorIndexOfMsgType));
          _tmpLastMessage.setMsgType(_tmpMsgType);
          final MsgSendStatus _tmpSentStatus;
          _tmpSentStatus = __stringToSendStatus(_cursor.getString(_cursorIndexOfSentStatus));
          _tmpLastMessage.setSentStatus(_tmpSentStatus);
          final String _tmpSendUserId;
          if (_cursor.isNull(_cursorIndexOfSendUserId)) {
            _tmpSendUserId = null;
          } else {
            _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
          }
          _tmpLastMessage.setSendUserId(_tmpSendUserId);
          final String _tmpReceiveUserId;
          if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
            _tmpReceiveUserId = null;
          } else {
            _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
          }
          _tmpLastMessage.setReceiveUserId(_tmpReceiveUserId);
          final String _tmpSendUserName;
          if (_cursor.isNull(_cursorIndexOfSendUserName)) {
            _tmpSendUserName = null;
          } else {
            _tmpSendUserName = _cursor.getString(_cursorIndexOfSendUserName);
          }
          _tmpLastMessage.setSendUserName(_tmpSendUserName);
          final String _tmpReceiveUserName;
          if (_cursor.isNull(_cursorIndexOfReceiveUserName)) {
            _tmpReceiveUserName = null;
          } else {
            _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
          }
          _tmpLastMessage.setReceiveUserName(_tmpReceiveUserName);
          final String _tmpReceiveUserAvatar;
          if (_cursor.isNull(_cursorIndexOfReceiveUserAvatar)) {
            _tmpReceiveUserAvatar = null;
          } else {
            _tmpReceiveUserAvatar = _cursor.getString(_cursorIndexOfReceiveUserAvatar);
          }
          _tmpLastMessage.setReceiveUserAvatar(_tmpReceiveUserAvatar);
          final String _tmpSendUserAvatar;
          if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
            _tmpSendUserAvatar = null;
          } else {
            _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
          }
          _tmpLastMessage.setSendUserAvatar(_tmpSendUserAvatar);
          final long _tmpSentTime;
          _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
          _tmpLastMessage.setSentTime(_tmpSentTime);
          final String _tmpGroupId;
          if (_cursor.isNull(_cursorIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
          }
          _tmpLastMessage.setGroupId(_tmpGroupId);
          final String _tmpFileId;
          if (_cursor.isNull(_cursorIndexOfFileId)) {
            _tmpFileId = null;
          } else {
            _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
          }
          _tmpLastMessage.setFileId(_tmpFileId);
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _tmpLastMessage.setFileName(_tmpFileName);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          _tmpLastMessage.setHeight(_tmpHeight);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          _tmpLastMessage.setWidth(_tmpWidth);
          final double _tmpDuration;
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
          _tmpLastMessage.setDuration(_tmpDuration);
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _tmpLastMessage.setLocalPath(_tmpLocalPath);
          final String _tmpRemoteUrl;
          if (_cursor.isNull(_cursorIndexOfRemoteUrl)) {
            _tmpRemoteUrl = null;
          } else {
            _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
          }
          _tmpLastMessage.setRemoteUrl(_tmpRemoteUrl);
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          _tmpLastMessage.setContent(_tmpContent);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _tmpLastMessage.setSize(_tmpSize);
          final boolean _tmpAvoids;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAvoids);
          _tmpAvoids = _tmp != 0;
          _tmpLastMessage.setAvoids(_tmpAvoids);
          final String _tmpTranslate;
          if (_cursor.isNull(_cursorIndexOfTranslate)) {
            _tmpTranslate = null;
          } else {
            _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
          }
          _tmpLastMessage.setTranslate(_tmpTranslate);
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRichItemBeanList)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfRichItemBeanList);
          }
          _tmpLastMessage.setRichItemBeanList(__chatMessageConverter.stringToObject(_tmp_1));
          final String _tmpAnonymousUserName;
          if (_cursor.isNull(_cursorIndexOfAnonymousUserName)) {
            _tmpAnonymousUserName = null;
          } else {
            _tmpAnonymousUserName = _cursor.getString(_cursorIndexOfAnonymousUserName);
          }
          _tmpLastMessage.setAnonymousUserName(_tmpAnonymousUserName);
          final String _tmpAnonymousAvatar;
          if (_cursor.isNull(_cursorIndexOfAnonymousAvatar)) {
            _tmpAnonymousAvatar = null;
          } else {
            _tmpAnonymousAvatar = _cursor.getString(_cursorIndexOfAnonymousAvatar);
          }
          _tmpLastMessage.setAnonymousAvatar(_tmpAnonymousAvatar);
          final int _tmpTriggerType;
          _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
          _tmpLastMessage.setTriggerType(_tmpTriggerType);
        } else {
          _tmpLastMessage = null;
        }
        _item = new ChatSessionBean();
        final String _tmpSid;
        if (_cursor.isNull(_cursorIndexOfSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfSid);
        }
        _item.sid = _tmpSid;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.avatar = _tmpAvatar;
        final String _tmpLastMsg;
        if (_cursor.isNull(_cursorIndexOfLastMsg)) {
          _tmpLastMsg = null;
        } else {
          _tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
        }
        _item.lastMsg = _tmpLastMsg;
        _item.lastTimestmp = _cursor.getLong(_cursorIndexOfLastTimestmp);
        _item.topTime = _cursor.getLong(_cursorIndexOfTopTime);
        _item.unreadNum = _cursor.getLong(_cursorIndexOfUnreadNum);
        _item.liveNum = _cursor.getLong(_cursorIndexOfLiveNum);
        final boolean _tmpCluster;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCluster);
        _tmpCluster = _tmp_2 != 0;
        _item.cluster = _tmpCluster;
        final boolean _tmpSilence;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSilence);
        _tmpSilence = _tmp_3 != 0;
        _item.silence = _tmpSilence;
        _item.lastMessage = _tmpLastMessage;
        // The single built bean becomes the result; the cursor is not advanced further.
        _result = _item;
      } else {
        // When no row matches, the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the converter classes this DAO needs supplied from outside. The list is empty because
  // the only converter it uses is created by its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps a MsgType to the text stored in the msgType column, using the constant's name. null maps
  // to null, which the binders store as NULL.
  private String __msgTypeToString(final MsgType _value) {
    // Switching on a null enum reference would throw NullPointerException, so null is handled
    // before the switch.
    if (_value == null) {
      return null;
    }
     switch (_value) {
      case TEXT: {
        return "TEXT";
      }
      case AUDIO: {
        return "AUDIO";
      }
      case VIDEO: {
        return "VIDEO";
      }
      case IMAGE: {
        return "IMAGE";
      }
      case FILE: {
        return "FILE";
      }
      case LOCATION: {
        return "LOCATION";
      }
      case RICH: {
        return "RICH";
      }
      // Reached only by a MsgType constant not listed above. It throws rather than write a value
      // the reader could not map back.
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Maps a MsgSendStatus to its stored name, for example SENDING becomes "SENDING". null maps to
  // null.
  private String __sendStatusToString(final MsgSendStatus _value) {
    if (_value == null) {
      return null;
    }
     switch (_value) {
      case DEFAULT: {
        return "DEFAULT";
      }
      case SENDING: {
        return "SENDING";
      }
      case FAILED: {
        return "FAILED";
      }
      case SENT: {
        return "SENT";
      }
      // Any constant not listed above throws instead of being written.
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of __msgTypeToString. The match is exact and case-sensitive, so "IMAGE" gives
  // MsgType.IMAGE while "image" falls to the default branch and throws.
  private MsgType __stringToMsgType(final String _value) {
    // A switch on a null String throws NullPointerException, so a NULL column, which getString
    // returns as null, is handled first.
    if (_value == null) {
      return null;
    }
     switch (_value) {
      case "LOCATION": {
        return MsgType.LOCATION;
      }
      case "FILE": {
        return MsgType.FILE;
      }
      case "RICH": {
        return MsgType.RICH;
      }
      case "TEXT": {
        return MsgType.TEXT;
      }
      case "AUDIO": {
        return MsgType.AUDIO;
      }
      case "IMAGE": {
        return MsgType.IMAGE;
      }
      case "VIDEO": {
        return MsgType.VIDEO;
      }
      // An unknown stored value throws IllegalArgumentException. It escapes the query method,
      // discards the rows read so far, and the caller gets no partial result.
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Inverse of __sendStatusToString. null gives null, and each of the four listed names maps back
  // to its constant.
  private MsgSendStatus __stringToSendStatus(final String _value) {
    if (_value == null) {
      return null;
    }
     switch (_value) {
      case "DEFAULT": {
        return MsgSendStatus.DEFAULT;
      }
      case "SENDING": {
        return MsgSendStatus.SENDING;
      }
      case "SENT": {
        return MsgSendStatus.SENT;
      }
      case "FAILED": {
        return MsgSendStatus.FAILED;
      }
      // A stored status that matches none of the four names throws and aborts the query that read
      // it.
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
