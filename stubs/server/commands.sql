-- Stand-in for the app's data server (app-server.example:1781): each command name the app sends and the SQL it runs.
-- Format: a line "-- name: <command>" starts a command; the SQL lines that follow (up to the next "-- name:") are its
-- statement. Parameters are bound in the order the app sends them: "?" takes the next one, "?N" the N-th. A command
-- sent with more parameters than its SQL uses ignores the extra ones.

-- ---------------------------------------------------------------- queries
-- name: select_coords_almacen_mards
SELECT CAT_AL_LATITUD, CAT_AL_LONGITUD FROM almacen WHERE ID_ALMACEN = ?1

-- name: select_coords_almacen_IZCA
SELECT CAT_AL_LATITUD, CAT_AL_LONGITUD FROM almacen WHERE ID_ALMACEN = ?1

-- name: select_version_IZCA
SELECT CAT_VE_VERSION FROM app_version ORDER BY rowid DESC LIMIT 1

-- (almacen, route, user) -> one row, VALIDO = 'OK' | 'NO'
-- name: select_ruta_re_REPG_IZCA2
SELECT CASE WHEN EXISTS (SELECT 1 FROM usuario_ruta WHERE ALMACEN = ?1 AND RUTA = ?2 AND USUARIO = ?3)
  THEN 'OK' ELSE 'NO' END AS VALIDO

-- (route, almacen, almacen): location of the clients to deliver
-- name: select_punteo_re_REPG_IZCA
SELECT c.CAT_CL_CODIGO AS HV_CLIENTE, c.CAT_CL_LONG AS HV_LONG, c.CAT_CL_LAT AS HV_LAT FROM cliente c
WHERE c.ALMACEN = ?3 AND c.CAT_CL_CODIGO IN (SELECT v.HVD_CLIENTE FROM venta v WHERE v.RUTA_REP = ?1 AND v.ALMACEN = ?2)
ORDER BY c.CAT_CL_CODIGO

-- name: select_punteo_mards_re_REPG
SELECT c.CAT_CL_CODIGO AS HV_CLIENTE, c.CAT_CL_LONG AS HV_LONG, c.CAT_CL_LAT AS HV_LAT FROM cliente c
WHERE c.ALMACEN = ?3 AND c.CAT_CL_CODIGO IN (SELECT v.HVD_CLIENTE FROM venta v WHERE v.RUTA_REP = ?1 AND v.ALMACEN = ?2)
ORDER BY c.CAT_CL_CODIGO

-- (almacen): the warehouse catalog
-- name: select_almacen_IZCA_re_REPG2
SELECT CAT_GP_ID AS CAT_DP_ID, CAT_GP_NOMBRE AS CAT_DP_NOMBRE, CAT_GP_IMP1 AS CAT_DP_IMP1, CAT_GP_IMP2 AS CAT_DP_IMP2,
  CAT_GP_PRECIO AS CAT_DP_PRECIO, CAT_GP_CLASIF AS CAT_DP_CLASIF, CAT_GP_STS AS CAT_DP_STS, CAT_GP_TIPO AS CAT_DP_TIPO,
  CAT_GP_SUBTIPO AS CAT_DP_SUBTIPO, CAT_GP_IMG AS CAT_DP_IMG
FROM producto WHERE ALMACEN = ?1 ORDER BY CAT_GP_ID

-- (almacen)
-- name: select_almacen_mards_re_REPG
SELECT CAT_GP_ID AS CAT_DP_ID, CAT_GP_NOMBRE AS CAT_DP_NOMBRE, CAT_GP_IMP1 AS CAT_DP_IMP1, CAT_GP_IMP2 AS CAT_DP_IMP2,
  CAT_GP_PRECIO AS CAT_DP_PRECIO, CAT_GP_CLASIF AS CAT_DP_CLASIF, CAT_GP_STS AS CAT_DP_STS, CAT_GP_TIPO AS CAT_DP_TIPO,
  CAT_GP_SUBTIPO AS CAT_DP_SUBTIPO, CAT_GP_IMG AS CAT_DP_IMG
FROM producto WHERE ALMACEN = ?1 ORDER BY CAT_GP_ID

-- (route, almacen, almacen, route, almacen): the clients to deliver (the last two repeat the first two)
-- name: select_cliente_IZCA_re_REPG
SELECT c.CAT_CL_CODIGO, c.CAT_CL_RUTA, c.CAT_CL_NOMBRE, c.CAT_CL_ATIENDE1, c.CAT_CL_ATIENTE2, c.CAT_CL_TELEFONO,
  c.CAT_CL_EMAIL, c.CAT_CL_CALLE, c.CAT_CL_NOEXT, c.CAT_CL_NOINT, c.CAT_CL_CALLE1, c.CAT_CL_CALLE2, c.CAT_CL_COLONIA,
  c.CAT_CL_MUNI, c.CAT_CL_EDO, c.CAT_CL_CP, c.CAT_CL_LONG, c.CAT_CL_LAT, c.CAT_CL_BCREDITO
FROM cliente c
WHERE c.ALMACEN = ?3 AND c.CAT_CL_CODIGO IN (SELECT v.HVD_CLIENTE FROM venta v WHERE v.RUTA_REP = ?1 AND v.ALMACEN = ?2)
ORDER BY c.CAT_CL_CODIGO

-- name: select_cliente_mards_re_REPG
SELECT c.CAT_CL_CODIGO, c.CAT_CL_RUTA, c.CAT_CL_NOMBRE, c.CAT_CL_ATIENDE1, c.CAT_CL_ATIENTE2, c.CAT_CL_TELEFONO,
  c.CAT_CL_EMAIL, c.CAT_CL_CALLE, c.CAT_CL_NOEXT, c.CAT_CL_NOINT, c.CAT_CL_CALLE1, c.CAT_CL_CALLE2, c.CAT_CL_COLONIA,
  c.CAT_CL_MUNI, c.CAT_CL_EDO, c.CAT_CL_CP, c.CAT_CL_LONG, c.CAT_CL_LAT, c.CAT_CL_BCREDITO
FROM cliente c
WHERE c.ALMACEN = ?3 AND c.CAT_CL_CODIGO IN (SELECT v.HVD_CLIENTE FROM venta v WHERE v.RUTA_REP = ?1 AND v.ALMACEN = ?2)
ORDER BY c.CAT_CL_CODIGO

-- (route, almacen): the preventa lines to deliver
-- name: select_ventad2_IZCA_re_REPG
SELECT HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID, HVD_NUM_TICKET,
  HVD_NUM_REGISTRO, HVD_RECHAZO,
  COALESCE((SELECT r.PLACA FROM ruta_vehiculo r WHERE r.ALMACEN = venta.ALMACEN AND r.RUTA = venta.RUTA_REP), '') AS PLACA
FROM venta WHERE RUTA_REP = ?1 AND ALMACEN = ?2 ORDER BY HVD_CLIENTE, CAST(HVD_NUM_REGISTRO AS INTEGER)

-- name: select_ventad_mards_re_REPG
SELECT HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID, HVD_NUM_TICKET,
  HVD_NUM_REGISTRO, HVD_RECHAZO,
  COALESCE((SELECT r.PLACA FROM ruta_vehiculo r WHERE r.ALMACEN = venta.ALMACEN AND r.RUTA = venta.RUTA_REP), '') AS PLACA
FROM venta WHERE RUTA_REP = ?1 AND ALMACEN = ?2 ORDER BY HVD_CLIENTE, CAST(HVD_NUM_REGISTRO AS INTEGER)

-- (almacen): catalog with stock (CAT_GP_ALMACEN) and pieces per box
-- name: select_cat_gunaprod3_IZCA
SELECT CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_IMP1, CAT_GP_IMP2, CAT_GP_PRECIO, CAT_GP_CLASIF, CAT_GP_STS, CAT_GP_TIPO,
  CAT_GP_SUBTIPO, CAT_GP_IMG, COALESCE(CAT_GP_STOCK, 0) AS CAT_GP_ALMACEN, COALESCE(CAT_GP_TIPOPROD, 0) AS CAT_GP_TIPOPROD,
  COALESCE(CAT_GP_INICIATIVA, 0) AS CAT_GP_INICIATIVA, COALESCE(CAT_DP_PRECIO4, 0) AS CAT_DP_PRECIO4,
  COALESCE(CAT_DP_CONVERSION1, 1) AS CAT_DP_CONVERSION1
FROM producto WHERE ALMACEN = ?1 ORDER BY CAT_GP_ID

-- (route, almacen): how many clients (select_cliente_*) and sale lines (select_ventad*) the load gets
-- name: select_conteo_izca
SELECT (SELECT COUNT(*) FROM cliente c WHERE c.ALMACEN = ?2
          AND c.CAT_CL_CODIGO IN (SELECT v.HVD_CLIENTE FROM venta v WHERE v.RUTA_REP = ?1 AND v.ALMACEN = ?2)) AS CONTEO_CAT,
       (SELECT COUNT(*) FROM venta v WHERE v.RUTA_REP = ?1 AND v.ALMACEN = ?2) AS DETALE

-- (almacen, route): counts of what was uploaded
-- name: select_cuantos_pedido
SELECT COUNT(*) AS CUANTOSP FROM pedido WHERE PE_CEDIS = ?1 AND RUTA_REP = ?2

-- name: select_cuantos_noventa_mards
SELECT COUNT(*) AS CUANTOSN FROM noventa WHERE ALMACEN = ?1 AND RUTA_REP = ?2

-- name: select_cuantos_pedidoc
SELECT COUNT(DISTINCT PE_CLIENTE) AS CUANTOSC FROM pedido WHERE PE_CEDIS = ?1 AND RUTA_REP = ?2

-- name: select_fechat
SELECT CURRENT_TIMESTAMP AS FECHAT

-- (route, almacen): notes with a balance of the clients to deliver
-- name: select_abonosp
SELECT a.NOTA, a.CLIENTE, a.SALDO_PENDIENTE FROM abono_pendiente a
WHERE a.ALMACEN = ?2 AND a.SALDO_PENDIENTE <> 0
  AND a.CLIENTE IN (SELECT v.HVD_CLIENTE FROM venta v WHERE v.RUTA_REP = ?1 AND v.ALMACEN = ?2)
ORDER BY a.CLIENTE, a.NOTA

-- (almacen): what each promo holds
-- name: detallepaq
SELECT ALMACEN AS CAT_DP_ALMACEN, CAT_DP_ID, CAT_DP_IDPROD, CAT_DP_TIPO, CAT_DP_PZAS, CAT_DP_USUARIO, CAT_DP_FECHA,
  CAT_DP_REGALO, CAT_DP_CLASIF, CAT_DP_PRECIO, CAT_DP_PRECIO_SIMPTOS
FROM detalle_paq WHERE ALMACEN = ?1 ORDER BY CAT_DP_ID, CAT_DP_IDPROD

-- ---------------------------------------------------------------- commands
-- (user, route, almacen, to visit, delivered {cantidad, monto} as JSON text, rejected likewise, CARGA|ENVIO, version)
-- name: insert_drop_rep_IZCA2
INSERT INTO drop_log(USUARIO, RUTA, ALMACEN, POR_VISITAR, ENTREGADOS, RECHAZADOS, TIPO, VERSION) VALUES (?,?,?,?,?,?,?,?)

-- name: insert_reparto_REPG_IZCA
INSERT OR REPLACE INTO noventa(NV_CLIENTE, NV_FECHA, NV_USER, NV_MOTIVO, NV_COMM, NV_LAT, NV_LON, ALMACEN, RUTA_REP,
  NV_REPROGRAMAR) VALUES (?,?,?,?,?,?,?,?,?,?)

-- name: insert_reparto_reprogramar3_IZCA
INSERT OR REPLACE INTO reprogramar(CLIENTE, REPROGRAMAR, FECHA_PREV, RUTA_PREV, ALMACEN) VALUES (?,?,?,?,?)

-- name: insert_reparto_PAGARES_IZCA2
INSERT OR REPLACE INTO pagare(CLIENTE, MONTO, FECHA_CAPTURA, ALMACEN, RUTA_PREV, RUTA_REP, FECHA_PREV, USUARIO)
VALUES (?,?,?,?,?,?,?,?)

-- name: insert_abono_IZCAREP2
INSERT OR REPLACE INTO abono(USUARIO, RUTA_PREV, CLIENTE, MONTO, FECHA, ALMACEN, ORIGEN, TIPO_PAGO, CONSECUTIVO, NUM_TICKET,
  RUTA_REP, FECHA_PREV) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)

-- name: insert_rep_hist_ventas_REPG2_IZCA
INSERT OR REPLACE INTO rechazo(CLIENTE, PRONOMBRE, CANT, MONTO, CODPROMO, PROID, NUM_TICKET, NUM_REGISTRO, TOTAL, PARCIAL,
  ALMACEN, COSTOU) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)

-- name: insert_pedido_REP_IZCA
INSERT OR REPLACE INTO pedido(PE_TIPO, PE_RUTA, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID,
  PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_CLIENTEOR, PE_CAJAS, PE_BCAJAS, CONSECUTIVO, FECHA_PREV, RUTA_REP, PE_REGALO)
VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)

-- name: insert_PELNEVEX
INSERT OR REPLACE INTO reparto_geo(CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV,
  FECHA_PREVENTA, MOTIVO, COMENTARIO, TIPO) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)

-- name: insert_tabulador_monedas_IZCA
INSERT OR REPLACE INTO tabulador_monedas(RUTA, ALMACEN, VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, FECHA)
VALUES (?,?,?,?,?,?,?,?,?)

-- name: insert_tabulador_billetes_IZCA
INSERT OR REPLACE INTO tabulador_billetes(ALMACEN, RUTA, MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE, FECHA)
VALUES (?,?,?,?,?,?,?,?,?)

-- name: insert_CHECK_MARDS
INSERT OR REPLACE INTO checklist(USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION, POLIZA_SEGURO, LICENCIA_CONDUCIR,
  LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES,
  LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)

-- (tyres del der, del izq, tras der, tras izq, aceite, anticongelante, frenos, aire, fugas, comentarios, 4 photos,
--  almacen, km, route, then the key: user, plate, capture date)
-- name: update_CHECK_MARDS
UPDATE checklist SET LLANTA_DEL_DER = ?, LLANTA_DEL_IZQ = ?, LLANTA_TRAS_DER = ?, LLANTA_TRAS_IZQ = ?, ACEITE = ?,
  ANTICONGELANTE = ?, FRENOS = ?, AIRE = ?, FUGAS = ?, COMENTARIOS_FUGAS = ?, FOTO1 = ?, FOTO2 = ?, FOTO3 = ?, FOTO4 = ?,
  ALMACEN = ?, KILOMETRAJE = ?, RUTA = ?
WHERE USUARIO = ? AND PLACA = ? AND FECHA_CAPTURA = ?

-- name: UPDATE_IZCA_ACTUALR2_GPS
INSERT OR REPLACE INTO ruta_estado(MONTO_ACTUAL, CLIENTES_TOTAL, VISITADOS, MONTO_ENTREGADO, ENTREGAS, POR_VISITAR, RECHAZOS,
  LAT, LON, BATERIA, VERSION, ALMACEN, RUTA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)

-- name: insert_gps_actual_REP
INSERT OR REPLACE INTO gps_actual(FECHA, LAT, LON, USUARIO) VALUES (?,?,?,?)
