DROP TABLE IF EXISTS tb_transportation;
CREATE TABLE tb_transportation (id INTEGER PRIMARY KEY, name TEXT, category INTEGER);
INSERT INTO tb_transportation (id, name, category) VALUES (1, '海港', 1);
INSERT INTO tb_transportation (id, name, category) VALUES (2, '集装箱码头', 1);
INSERT INTO tb_transportation (id, name, category) VALUES (3, '高速公路', 2);
INSERT INTO tb_transportation (id, name, category) VALUES (4, '铁路', 2);
INSERT INTO tb_transportation (id, name, category) VALUES (5, '国际机场', 3);
INSERT INTO tb_transportation (id, name, category) VALUES (6, '货运机场', 3);
INSERT INTO tb_transportation (id, name, category) VALUES (7, '内河港口', 4);
