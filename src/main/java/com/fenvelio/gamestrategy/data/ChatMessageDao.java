/*
 * Reads and writes the chatMessage table through the shared DatabaseHelper. The table holds
 * one-to-one chat rows and local system-style rows together. Every method opens the database
 * through the helper at its start and calls closeDatabase in its finally block, so each open is
 * matched by one close even when the SQL throws. Rows are scoped by the userid column, which names
 * the owning account, and peers are matched through fromid and toid. Errors are caught and
 * printed, so callers get an empty or partly filled list, or a write that silently did not happen,
 * rather than an exception.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.bean.SystemMessage;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据操作类
 */
public final class ChatMessageDao
{
	/**
	 * 数据库对象
	 */
	private DatabaseHelper dbHelper = null;

	/**
	 * 单例对象
	 */
	private static ChatMessageDao instance = null;

	/**
	 * 私有构造方法
	 * 
	 * @param context
	 */
	private ChatMessageDao(Context context)
	{
		// Only the application context is handed to the helper, whatever kind of context the
		// caller passes in.
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * 单例模式获取对象信息
	 * 
	 * @param context
	 * @return
	 */
	public static ChatMessageDao getInstance(Context context)
	{
		// The check is not under a lock. The first caller creates the instance, and later callers
		// get that same object whatever context they pass.
		if (instance == null)
		{
			instance = new ChatMessageDao(context);
		}
		return instance;
	}

	/**
	 * 获取与指定用户的历史消息，type是message的类型
	 * 
	 * @param userId
	 * @param toUserId
	 * @param type
	 * @return
	 */
	public List<ChatMessage> getChatMessages(String userId,String toUserId,String type)
	{
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		ChatMessage message = null;
		String sql = "select * from chatMessage WHERE type = ? and userid = ? and (fromid = ? or toid = ?)";
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		try
		{
			// The peer id is bound twice so one query returns both directions of the conversation:
			// rows the peer sent and rows sent to the peer. Results are limited to the owner
			// userId and the given type.
			cursor = db.rawQuery(sql,new String[]
			{ type,userId,toUserId,toUserId });
			if (cursor != null && cursor.getCount() > 0)
			{
			    // Holds the createtime of the previous row. Starting at 0 means the first row is
			    // never compared and never has its show-time blanked here.
			    long lasttime = 0;
				while (cursor.moveToNext())
				{
					message = new ChatMessage();
					message.setMsgId(cursor.getString(cursor.getColumnIndex("id")));
					message.setContent(cursor.getString(cursor.getColumnIndex("content")));
					message.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
					message.setRecordLength(cursor.getString(cursor.getColumnIndex("recordLength")));
					message.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
					message.setSendState(cursor.getString(cursor.getColumnIndex("sendSuccess")));
                    String fromid = cursor.getString(cursor.getColumnIndex("fromid"));
                    // A row counts as the owner's own message when its sender id equals userId.
                    // Any other sender, including the peer, is marked as received.
                    if (fromid.equals(userId))
                    {
                        //自己的消息
                        message.setSender(true);
                        
                    }else
                    {
                        //别人发的消息
                        message.setSender(false);
                    }
					message.setFromUserId(fromid);
					long createtime = cursor.getLong(cursor.getColumnIndex("createtime"));
					message.setTime(createtime);
					// The gap is measured against the immediately previous row, not against the
					// last row that kept its time. For createtimes 100000, 140000 and 180000, both
					// the second and third rows are 40000 after their predecessor, so both get an
					// empty show-time, even though the third is 80000 after the first. Rows are
					// compared in the order the cursor returns them, because the query has no
					// ORDER BY.
					if (lasttime != 0 && createtime - lasttime < 1000 * 60)
					{
						//与上一条消息间隔不足一分钟，不显示时间
						message.setShowtime("");
					}
					messages.add(message);
		            // Updated for every row, including rows whose time was blanked, which is what
		            // produces the chaining described above.
		            lasttime = createtime;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			if (db != null)
			{
				// The cursor is closed above; the helper's database handle is released here.
				dbHelper.closeDatabase();
			}
		}
		return messages;
	}

	/**
	 * 转换userId存储的数据
	 */
	public synchronized void updateUserId()
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		try
		{
			// Selects rows stored with an empty userid and rewrites their userid to the value
			// saved under the "userId" preference.
			cursor = db.rawQuery("select * from chatMessage WHERE userid = ? ",new String[]{ "" });
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					ContentValues values = new ContentValues();
					values.put("userid", PreferenceUtils.getStringValue("userId",""));
					// The where clause uses the userid just read, which is the same for every row
					// of this cursor. The first pass therefore rewrites all matching rows, and
					// later passes find none left to change.
					db.update("chatMessage",values,"userid = ? ",new String[]
					{ cursor.getString(cursor.getColumnIndex("userid")) });
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			if (db != null)
				dbHelper.closeDatabase();
		}
	}

	/**
	 * 根据userId删除数据库信息
	 * 
	 * @param userId
	 */
	public void deleteByUserId(String userId)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		try
		{
			// Removes every row owned by userId, whatever its type or peer, so chat rows and local
			// rows both go.
			db.delete("chatMessage","userid = ? ",new String[]
			{ userId });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}

	}

	/**
	 * 删除与指定用户的所有消息
	 * 
	 * @param userId
	 * @param toUserId
	 */
	public void deleteConversation(String userId,String toUserId)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		try
		{
			// Uses the same peer match as getChatMessages but without a type filter, so rows of
			// every type with this peer are removed for the owner.
			db.delete("chatMessage","userid = ? and (fromid = ? or toid = ?)",new String[]
			{ userId,toUserId,toUserId });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}
	}

	/**
	 * 插入本地消息
	 * 
	 * @param userId
	 * @param title
	 * @param content
	 * @param type
	 * @param dataType
	 * @param dataValue
	 * @param createtime
	 */
	public void insertLocalMessage(String userId,String title,String content,int type,int dataType,String dataValue,long createtime)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		try
		{
			ContentValues values = new ContentValues();
			values.put("userid",userId);
			values.put("content",content);
			values.put("title",title);
			values.put("createtime",createtime);
			values.put("type",type);
			values.put("dataType",dataType);
			values.put("dataValue",dataValue);
			// Only owner, title, content, time, type and the dataType/dataValue pair are written;
			// id, fromid and toid are not set. These rows are read back by getSystemMessages as
			// long as type is not 4.
			db.insert("chatMessage",null,values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}

	}

	/**
	 * 插入单条消息信息
	 * 
	 * @param id
	 * @param sendId
	 * @param userId
	 * @param fromId
	 * @param toId
	 * @param content
	 * @param createtime
	 * @param dataType
	 * @param hasRead
	 * @param filePath
	 * @param recordLength
	 * @param sendSuccess
	 * @param voiceState
	 * @param type
	 */
	public void insertMessage(String id,String sendId,String userId,String fromId,String toId,String content,long createtime,String dataType,String hasRead,String filePath,String recordLength,String sendSuccess,String voiceState,String type)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		try
		{
			ContentValues values = new ContentValues();
			values.put("id",id);
			values.put("sendId",sendId);
			values.put("userid",userId);
			values.put("fromid",fromId);
			values.put("toid",toId);
			values.put("content",content);
			values.put("createtime",createtime);
			values.put("type",type);
			values.put("dataType",dataType);
			values.put("hasRead",hasRead);
			values.put("filePath",filePath);
			values.put("recordLength",recordLength);
			values.put("sendSuccess",sendSuccess);
			values.put("voiceState",voiceState);
			// The id stored here is the key that updateSendState later matches on to change
			// sendSuccess.
			db.insert("chatMessage",null,values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}
	}

	/**
	 * 获取系统消息信息
	 * 
	 * @param userId
	 * @return
	 */
	public List<SystemMessage> getSystemMessages(String userId)
	{
		List<SystemMessage> messages = new ArrayList<SystemMessage>();
		SystemMessage message = null;
		// type <> 4不查询type == 4的聊天记录
		String sql = "select * from chatMessage WHERE type <> 4 and userid = ?";
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sql,new String[]
			{ userId });
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					message = new SystemMessage();
					message.setContent(cursor.getString(cursor.getColumnIndex("content")));
					message.setCreatetime(cursor.getLong(cursor.getColumnIndex("createtime")));
					// dataType and type are read as ints, matching the int values
					// insertLocalMessage writes, whereas getChatMessages reads dataType as a
					// string.
					message.setDataType(cursor.getInt(cursor.getColumnIndex("dataType")));
					message.setDataValue(cursor.getString(cursor.getColumnIndex("dataValue")));
					message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					message.setType(cursor.getInt(cursor.getColumnIndex("type")));
					messages.add(message);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}
		return messages;
	}

	/**
	 * 根据messageId更新消息发送状态
	 * 
	 * @param messageId
	 * @param sendSuccess
	 */
	public synchronized void updateSendState(String messageId,String sendSuccess)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		try
		{
			// Updates happen only when at least one row has this id, so an unknown id leaves the
			// table untouched. Each loop pass issues the same update by id.
			cursor = db.rawQuery("select * from chatMessage WHERE id = ? ",new String[]
			{ messageId });
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					ContentValues values = new ContentValues();
					values.put("sendSuccess",sendSuccess);
					db.update("chatMessage",values,"id = ? ",new String[]
					{ messageId });
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			if (db != null)
				dbHelper.closeDatabase();
		}
	}
}
