// Stand-in for afinal's FinalDb, written for this project: a tiny reflection ORM over SQLite with only the calls the app makes.
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FinalDb {

	private static FinalDb instance;

	private final Context appContext;
	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context appContext) {
		this.appContext = appContext;
		this.db = new SQLiteOpenHelper(appContext, "afinal.db", null, 1) {
			public void onCreate(SQLiteDatabase db) {
			}

			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	// 默认数据库 afinal.db, 同一个应用共用一个实例
	public static synchronized FinalDb create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != app) {
			instance = new FinalDb(app);
		}
		return instance;
	}

	public void save(Object entity) {
		String table = checkTable(entity.getClass());
		// Unlike afinal's save, which does not touch the entity's id (saveBindId is afinal's call
		// for that), this stub writes the new row id back into the id field.
		long rowId = db.insert(table, null, toValues(entity));
		Field id = idField(entity.getClass());
		if (id != null && rowId != -1) {
			try {
				id.set(entity, (int) rowId);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	// 按 id 更新
	public void update(Object entity) {
		Field id = idField(entity.getClass());
		try {
			update(entity, "id=" + id.get(entity));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void update(Object entity, String strWhere) {
		db.update(checkTable(entity.getClass()), toValues(entity), strWhere, null);
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.delete(checkTable(clazz), strWhere, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return query(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, strWhere, null);
	}

	private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(checkTable(clazz), null, where, null, null, null, orderBy);
		try {
			while (c.moveToNext()) {
				java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
				ctor.setAccessible(true);
				T entity = ctor.newInstance();
				for (Field f : columns(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(entity, c.getString(i));
					} else if (t == int.class || t == Integer.class) {
						f.set(entity, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(entity, c.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(entity, c.getInt(i) != 0);
					} else if (t == double.class || t == Double.class) {
						f.set(entity, c.getDouble(i));
					} else {
						f.set(entity, c.getFloat(i));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	// 一个类一张表, 首次使用时创建
	private String checkTable(Class<?> clazz) {
		String table = clazz.getName().replace('.', '_');
		if (!tables.contains(table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
			boolean first = true;
			for (Field f : columns(clazz)) {
				if (!first) {
					sql.append(", ");
				}
				first = false;
				sql.append(f.getName()).append(' ');
				if (isId(f)) {
					sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
				} else if (f.getType() == String.class) {
					sql.append("TEXT");
				} else if (f.getType() == double.class || f.getType() == Double.class
						|| f.getType() == float.class || f.getType() == Float.class) {
					sql.append("REAL");
				} else {
					sql.append("INTEGER");
				}
			}
			db.execSQL(sql.append(")").toString());
			tables.add(table);
		}
		return table;
	}

	private ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				if (isId(f)) {
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof String) {
					values.put(f.getName(), (String) v);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else {
					values.put(f.getName(), ((Number) v).longValue());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	// 字段 id (int/Integer) 为主键
	private static boolean isId(Field f) {
		// Only an int or Integer field named id becomes the key in this stub; afinal itself also
		// takes a field annotated @Id or one named _id.
		return f.getName().equals("id") && (f.getType() == int.class || f.getType() == Integer.class);
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : columns(clazz)) {
			if (isId(f)) {
				return f;
			}
		}
		return null;
	}

	// 非 static、非 transient 的简单类型字段 (含父类的)
	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				Class<?> t = f.getType();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
					continue;
				}
				if (t == String.class || t == int.class || t == Integer.class || t == long.class
						|| t == Long.class || t == boolean.class || t == Boolean.class || t == double.class
						|| t == Double.class || t == float.class || t == Float.class) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}
}
