create table sys_encrypt (id bigint auto_increment primary key, user_id bigint unique);
