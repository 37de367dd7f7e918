package com.EvvoZo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.EvvoZo.Data.FavoriteModel;

import java.util.ArrayList;

/**
 * Data access for the "favorite" table. Favorites are looked up and deleted by section_name, so
 * that column acts as the key for callers.
 */
public class FavoriteDao {

    private DatabaseHelper dbHelper; // 데이터 베이스 프로퍼티

    /**
     * Order matters: cursorToFavoriteModel reads columns by index 1 to 3, so reordering this array
     * changes which field gets which value.
     */
    private String[] allColumns = {"id",
            "chapter_name", "section_name", "video_url"};

    //favorite 하나 있나 확인
    public FavoriteModel getFavoriteWithSubTitle(String subTitle) {
        //1.데이터 베이스 획득
        FavoriteModel favorite;
        // Every method opens and closes the database itself. If the context passed to the
        // constructor was null, dbHelper stays null and this call throws.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // When several rows share the section name, only the first one returned is converted.
        Cursor cursor = db.query("favorite", allColumns,
                "section_name = ?", new String[]{String.valueOf(subTitle)}, null, null, null);

        //2.cursor 있는지 비교
        if(cursor.moveToFirst()){
            //3.cursor가 있다면 favoriteModel 변환
            favorite = cursorToFavoriteModel(cursor);

            //4. 필요없는 정보 삭제
            cursor.close();
            db.close();

            // 5.찾은 favorite 리턴
            return favorite;
        }else{
            //3'. cursor가 없다면 5'.
            cursor.close();
            db.close();
            return null;
        }
    }

    //favorite 만드는 함수
    public void create(FavoriteModel favorite){

        // A null favorite is ignored without an error. Duplicates are inserted again, since
        // nothing checks for an existing row here.
        if (favorite != null){

            //1.generate ContentValues from create form
            ContentValues favoriteContV = new ContentValues();
            favoriteContV.put("chapter_name", favorite.getChapter());
            favoriteContV.put("section_name", favorite.getSection());
            favoriteContV.put("video_url", favorite.getVideo());

            //2.get writable database
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            //3.db insert, result-new primary key
            db.insert("favorite", null, favoriteContV);
            db.close();

            // create method does not return anything
        }

    }

    //favorite 지우는 함수
    public void delete(FavoriteModel favorite) {

        // Deletes every row with this section name, not just one, so duplicate favorites all
        // disappear together.
        if (favorite != null){

            //1. 항목의 인덱스 이름을 갖고 온다.
            // get the title of the selected item
            String currentSubTitle = favorite.getSection();

            //2. 쓰기 가능한 데이터 베이스를 불러온다.
            // get writable database
            SQLiteDatabase db=dbHelper.getWritableDatabase();

            //3. 해당되는 항목을 지운다.
            // delete the selected row
            db.delete("favorite", "section_name = ?", new String[]{String.valueOf(currentSubTitle)});

            //4. 데이터 베이스를 닫는다.
            db.close();
        }

    }
    public void deleteAll(){
        //2. 쓰기 가능한 데이터 베이스를 불러온다.
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        //3. 해당되는 항목을 지운다.
        db.delete("favorite", null, null);

        //4. 데이터 베이스를 닫는다.
        db.close();
    }
    public ArrayList<FavoriteModel> getFavorites(){
        FavoriteModel favorite;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList<FavoriteModel> favoriteList = new ArrayList<>();

        // 1.모든 행 조회
        Cursor cursor = db.query("favorite",
                allColumns, null, null, null, null, null);

        //2. 커서가 대응되는게 있는지 체크
        cursor.moveToFirst();

        //3. 끝에 도달 안한 경우 이
        while (!cursor.isAfterLast()) {

            //cursor -> favoriteModel 변환
            favorite = cursorToFavoriteModel(cursor);

            //favorite, 가 리스트로 추가됨
            favoriteList.add(favorite);

            //커서를 다음 줄로 움직임
            cursor.moveToNext();
        }

        //4.필요없는 정보 제거
        cursor.close();
        db.close();

        //5.모든 favorites 리턴. 비어있을수 있음
        return favoriteList;


    }

    public FavoriteDao(Context context) {
        if(context != null) {
            dbHelper = new DatabaseHelper(context);
        }
    }

    /**
     * 커서를 피라비트 모델로 변환
     */
    private FavoriteModel cursorToFavoriteModel(Cursor cursor) {

        // create a new instance
        FavoriteModel favorite = new FavoriteModel();

        // first column is always ID, not using it

        favorite.setChapter(cursor.getString(1));
        favorite.setSection(cursor.getString(2));
        favorite.setVideo(cursor.getString(3));

        return favorite;

    }

}
